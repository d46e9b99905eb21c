/*
 * Gson-mapped reply holding a success flag and an HTML string; getHtml returns that string, or
 * null when the "html" key is missing.
 */
package com.selvirio.vpn.api.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HtmlResponse {

    @SerializedName("successful")
    @Expose
    private Boolean successful;

    @SerializedName("html")
    @Expose
    private String html;

    public String getHtml() {
        return html;
    }
}
