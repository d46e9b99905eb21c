/*
 * Fields are set only in the constructor, which takes protocol first and serverId second.
 * available is a boxed Boolean, so null is accepted.
 */
package com.selvirio.vpn.api.models.requests;

import json.JsonKey;

public class ReportRequest {
    @JsonKey("serverId")
    private int serverId;
    @JsonKey("protocol")
    private String protocol;
    @JsonKey("available")
    private Boolean available;

    public ReportRequest(String protocol, int serverId, Boolean available) {
        this.protocol = protocol;
        this.serverId = serverId;
        this.available = available;
    }
}
