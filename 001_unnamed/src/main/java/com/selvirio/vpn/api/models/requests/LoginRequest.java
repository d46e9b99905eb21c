/*
 * Mutable JSON payload with eight fields, each filled through its own setter and serialized under
 * the key named in its annotation. Object fields stay null and vld stays 0 until a setter runs.
 */
package com.selvirio.vpn.api.models.requests;

import java.util.List;

import json.JsonKey;

public class LoginRequest {
    @JsonKey("username")
    private String username;
    @JsonKey("password")
    private String password;
    @JsonKey("type")
    private String type;
    @JsonKey("key")
    private String key;
    @JsonKey("kss")
    private List<Integer> kss;
    @JsonKey("vld")
    private int vld;
    @JsonKey("rts")
    private List<Integer> rts;
    @JsonKey("googleIdToken")
    private String googleIdToken;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Keeps the caller's list instance rather than a copy, so later changes to that list are
     * serialized. setRts works the same way.
     */
    public void setKss(List<Integer> kss) {
        this.kss = kss;
    }

    public void setVld(int vld) {
        this.vld = vld;
    }

    public void setRts(List<Integer> rts) {
        this.rts = rts;
    }

    public void setGoogleIdToken(String googleIdToken) {
        this.googleIdToken = googleIdToken;
    }
}
