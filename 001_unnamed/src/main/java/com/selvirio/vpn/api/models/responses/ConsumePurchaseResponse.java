/*
 * Gson-mapped reply to consuming a purchase. It carries the successful and checkAgain flags,
 * strings under the "sr" and "tpsr" keys, and premiumRemain. Missing keys leave false, null or 0.
 */
package com.selvirio.vpn.api.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumePurchaseResponse {
    @SerializedName("successful")
    @Expose
    private boolean successful;

    @SerializedName("checkAgain")
    @Expose
    private boolean checkAgain;

    @SerializedName("sr")
    @Expose
    private String sr;

    @SerializedName("tpsr")
    @Expose
    private String tpsr;

    @SerializedName("premiumRemain")
    @Expose
    private int premiumRemain;

}
