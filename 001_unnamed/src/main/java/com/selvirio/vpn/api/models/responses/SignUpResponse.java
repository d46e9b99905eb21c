/*
 * Gson-mapped reply to sign-up, with a boxed success flag plus the username and password strings
 * returned by the server.
 */
package com.selvirio.vpn.api.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpResponse {

    @SerializedName("successful")
    @Expose
    private Boolean successful;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;
}
