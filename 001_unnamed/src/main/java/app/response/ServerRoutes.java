/*
 * Holds a fuller route reply than RouteResponse: the same flags and premiumRemain count, plus six
 * route strings under the short keys that AppConfig also uses. Every field is read through a plain
 * getter, and none is computed.
 */
package app.response;

import json.JsonKey;

public class ServerRoutes {

    /**
     * Both flags are primitive and start false, so an unset checkAgain reads as false.
     */
    @JsonKey("successful")
    private boolean successful;

    @JsonKey("checkAgain")
    private boolean checkAgain;

    @JsonKey("tpsr")
    private String tpsServerRoute;

    @JsonKey("sr")
    private String serverRoute;

    @JsonKey("vlsr")
    private String vlsServerRoute;

    @JsonKey("vmsr")
    private String vmsServerRoute;

    @JsonKey("sssr")
    private String sssServerRoute;

    @JsonKey("ssr")
    private String ssServerRoute;

    @JsonKey("premiumRemain")
    private int premiumRemain;

    public int getPremiumRemain() {
        return premiumRemain;
    }

    public String getServerRoute() {
        return serverRoute;
    }

    public String getSssServerRoute() {
        return sssServerRoute;
    }

    public String getSsServerRoute() {
        return ssServerRoute;
    }

    public String getTpsServerRoute() {
        return tpsServerRoute;
    }

    public String getVlsServerRoute() {
        return vlsServerRoute;
    }

    public String getVmsServerRoute() {
        return vmsServerRoute;
    }

    public boolean isCheckAgain() {
        return checkAgain;
    }

    public boolean isSuccessful() {
        return successful;
    }

}
