/*
 * JSON payload with password, key, the kss and rts integer lists, and vld. Unlike LoginRequest, it
 * has no username, type or Google ID token fields.
 */
package com.selvirio.vpn.api.models.requests;

import java.util.List;

import json.JsonKey;

public class RegisterGuestRequest {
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

    public void setPassword(String password) {
        this.password = password;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKss(List<Integer> kss) {
        this.kss = kss;
    }

    public void setVld(int vld) {
        this.vld = vld;
    }

    public void setRts(List<Integer> rts) {
        this.rts = rts;
    }

    /**
     * The only getter, so a caller can read back the password it set.
     */
    public String getPassword() {
        return password;
    }
}
