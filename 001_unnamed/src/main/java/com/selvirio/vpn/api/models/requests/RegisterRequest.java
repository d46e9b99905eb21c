/*
 * JSON payload with username, password, key, the kss and rts integer lists, vld and a Google ID
 * token, each set through its own setter. It has the same fields as LoginRequest except type.
 */
package com.selvirio.vpn.api.models.requests;

import java.util.List;

import json.JsonKey;

public class RegisterRequest {
    @JsonKey("username")
    private String username;
    @JsonKey("password")
    private String password;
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

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Stores the list reference passed in, as setRts does, so the caller's later changes reach the
     * serialized payload.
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
