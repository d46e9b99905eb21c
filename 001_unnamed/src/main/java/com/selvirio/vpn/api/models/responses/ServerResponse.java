/*
 * Gson-mapped reply for one server: a boxed success flag that stays null when absent, the "sr"
 * string stored as server, and an int protocol that defaults to 0.
 */
package com.selvirio.vpn.api.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerResponse {

    @SerializedName("successful")
    @Expose
    private Boolean successful;

    @SerializedName("sr")
    @Expose
    private String server;

    @SerializedName("protocol")
    @Expose
    private int protocol;

}
