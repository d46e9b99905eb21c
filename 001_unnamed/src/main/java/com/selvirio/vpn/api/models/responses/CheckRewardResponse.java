/*
 * Gson-mapped reply to a reward check. It holds a success flag, several server strings under short
 * keys, a premiumRemain count and a checkAgain flag. The strings read null and premiumRemain reads
 * 0 when their keys are absent.
 */
package com.selvirio.vpn.api.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckRewardResponse {
    @SerializedName("successful")
    @Expose
    private boolean successful;
    @SerializedName("sr")
    @Expose
    private String sr;

    @SerializedName("tpsr")
    @Expose
    private String tpsr;
    @SerializedName("vmsr")
    @Expose
    private String vmsr;
    @SerializedName("vlsr")
    @Expose
    private String vlsr;
    @SerializedName("sssr")
    @Expose
    private String sssr;
    @SerializedName("ssr")
    @Expose
    private String ssr;

    @SerializedName("premiumRemain")
    @Expose
    private int premiumRemain;

    @SerializedName("checkAgain")
    @Expose
    private boolean checkAgain;
}
