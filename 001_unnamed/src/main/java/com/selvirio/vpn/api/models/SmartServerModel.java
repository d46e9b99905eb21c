/*
 * One server entry as mapped from JSON, holding a config string, id, password, quality score and
 * protocol code. Getters cover every field except password.
 */
package com.selvirio.vpn.api.models;

import json.JsonExposed;
import json.JsonKey;
import protocol.Protocol;

public class SmartServerModel {
    @JsonExposed
    @JsonKey("config")
    private String config;
    @JsonExposed
    @JsonKey("id")
    private int id;
    @JsonExposed
    @JsonKey("password")
    private String password;
    @JsonExposed
    @JsonKey("quality")
    private float quality;
    @JsonExposed
    @JsonKey("protocol")
    private int protocol;

    public String getConfig() {
        return config;
    }

    public int getId() {
        return id;
    }

    /**
     * Converts the stored integer through Protocol.fromCode on each call. What an unknown code
     * yields depends on that method.
     */
    public Protocol getProtocol() {
        return Protocol.fromCode(protocol);
    }

    public float getQuality() {
        return quality;
    }
}
