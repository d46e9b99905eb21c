/*
 * Gson-mapped reply to a purchase check, made of four boolean flags bound to their JSON keys; each
 * flag reads false when its key is missing from the JSON.
 */
package com.selvirio.vpn.api.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckPurchaseResponse {
    @SerializedName("successful")
    @Expose
    private boolean successful;
    @SerializedName("isValid")
    @Expose
    private boolean isValid;
    @SerializedName("consumed")
    @Expose
    private boolean consumed;
    @SerializedName("checkAgain")
    @Expose
    private boolean checkAgain;
}
