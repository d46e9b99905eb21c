/*
 * Holds a route reply: a success flag, a checkAgain flag, two route strings and a premiumRemain
 * count, all read through plain getters.
 */
package app.response;

import json.JsonKey;

public class RouteResponse {

    @JsonKey("successful")
    private boolean successful;

    @JsonKey("checkAgain")
    private boolean checkAgain;

    @JsonKey("tpsr")
    private String tpsServerRoute;

    @JsonKey("sr")
    private String serverRoute;

    /**
     * Primitive int, so it reads 0 when not set.
     */
    @JsonKey("premiumRemain")
    private int premiumRemain;

    public int getPremiumRemain() {
        return premiumRemain;
    }

    public String getServerRoute() {
        return serverRoute;
    }

    public String getTpsServerRoute() {
        return tpsServerRoute;
    }

    public boolean isCheckAgain() {
        return checkAgain;
    }

    public boolean isSuccessful() {
        return successful;
    }

}
