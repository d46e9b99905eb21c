/*
 * A JSON-mapped record with string id, name and period plus integer months and save. It declares
 * no constructors and no accessors.
 */
package com.selvirio.vpn.api.models;

import json.JsonExposed;
import json.JsonKey;

public class SkuModel {
    @JsonExposed
    @JsonKey("id")
    private String id;
    @JsonExposed
    @JsonKey("name")
    private String name;
    @JsonExposed
    @JsonKey("period")
    private String period;
    @JsonExposed
    @JsonKey("months")
    private int months;
    @JsonExposed
    @JsonKey("save")
    private int save;
}
