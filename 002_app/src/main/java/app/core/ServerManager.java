/*
 * Holds the server list from the backend, the currently selected server, and account and plan
 * values taken from a JWT. Selection goes through connect, which records the requested id and
 * searches serverGroups for it. A match fills in the group and server indices, location, names and
 * protocol; an unknown id falls back to a random server drawn evenly across all groups.
 * applyServersResponse copies ad unit ids and ad and connection options from a servers response
 * into AppSettings. applyAuthToken stores the bearer header and the token's claims.
 */
package app.core;

import android.content.Context;

import com.auth0.android.jwt.JWT;
import com.selvirio.vpn.api.models.SkuModel;
import com.selvirio.vpn.api.models.SmartServerGroupModel;
import com.selvirio.vpn.api.models.SmartServerModel;
import com.selvirio.vpn.api.models.responses.ServersResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import util.HtmlUtils;

public class ServerManager {
    private List<SmartServerGroupModel> serverGroups = new ArrayList<>();
    /**
     * The indices stay at -1 and the strings stay empty until connectToServerById finds a server.
     */
    private int serverId = -1;
    private int groupIndex = -1;
    private String groupName = "";
    private String groupId = "";
    private int serverIndex = -1;
    private String serverLocation = "";
    private int tier = 0;
    private Boolean autoConnect = true;
    private Boolean premium = false;
    private vpn.VpnProtocol selectedServer = null;
    /**
     * Set by applyAuthToken to "Bearer " followed by the raw token.
     */
    public String authHeader = "";

    public int connectionAttempts=1;
    public int maxConnections = 1;

    private List<Integer> recentIds = new ArrayList<>(16);
    private List<Integer> favoriteIds = new ArrayList<>(16);
    public int maxRetries=3;
    private final List<SkuModel> skus = new ArrayList<>();

    /**
     * These plan values, together with maxRetries, keep their defaults until applyAuthToken
     * replaces them from token claims.
     */
    public int premiumLevel = 0;

    public boolean sessionActive = true;
    public boolean autoRenew = true;

    public int freePlanLimit =6;

    public enum AdType {
        interstitialAd, nativeAd
    }

    public void setServerGroups(List<SmartServerGroupModel> smartServerGroups) {
        this.serverGroups = smartServerGroups;
    }

    public void setPremium(Boolean premium) {
        this.premium = premium;
    }

    public Boolean getPremium() {
        return premium;
    }

    private void setSelectedServer(vpn.VpnProtocol server) {
        this.selectedServer = server;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not touch skus. A null list
     * makes addAll throw.
     */
    public void setSkus(List<SkuModel> products) {
        skus.clear();
        skus.addAll(products);
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    /**
     * The header is set before parsing, so it changes even if parsing fails. The JWT constructor
     * sits outside the try, so whatever it throws propagates. Claims are applied in order inside
     * one try. A NullPointerException at any claim skips the rest, leaving earlier values updated
     * and later ones unchanged.
     */
    public void applyAuthToken(String token) {
        this.authHeader = "Bearer " + token;
        JWT jwt = new JWT(token);
        try {
            premiumLevel = jwt.getClaim("pr").c();

            sessionActive = jwt.getClaim("pge").b();
            autoRenew = jwt.getClaim("ne").b();

            maxRetries = jwt.getClaim("p").c();

            freePlanLimit = jwt.getClaim("fp").c();

            AppSettings.setOverlayVersion(jwt.getClaim("ovv").c());
            AppSettings.setEss(jwt.getClaim("ess").b());
            AppSettings.setSsaEnabled(jwt.getClaim("ssa").b());

            AppSettings.setTor(jwt.getClaim("tr").a());
            AppSettings.setFreeRetry(jwt.getClaim("fr").b());

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void setServerIndex(int serverIndex) {
        this.serverIndex = serverIndex;
    }

    private void setGroupIndex(int serverGroupIndex) {
        this.groupIndex = serverGroupIndex;
    }

    private void setGroupName(String countryCode) {
        this.groupName = countryCode;
    }

    private void setGroupId(String country) {
        this.groupId = country;
    }

    public void clearRecentIds() {
        recentIds.clear();
    }

    public void clearFavoriteIds() {
        favoriteIds.clear();
    }

    public String getServerLocation() {
        return serverLocation;
    }

    /**
     * Returns the live list rather than a copy, so a caller's edits change this manager's state;
     * the same holds for getFavoriteIds and getServerGroups.
     */
    public List<Integer> getRecentIds() {
        return recentIds;
    }

    // Returns the combined string only when both parts are equal; otherwise falls back to the app-provided value.
    private String buildKey(String packageName, String key, Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(packageName);
        builder.substring(1, 5);
        StringBuilder combined = builder.append(key).append(packageName);
        if (packageName.equals(key)) {
            return combined.toString();
        }
        return AppUtils.getEncodedPackageName(context);
    }

    public String getSigningKey(Context context) {
        return buildKey("shhv#3jBjksb2ljlajsf", "dlkSF37t7eyS&#Y3297q1", context);
    }

    public vpn.VpnProtocol getSelectedServer() {
        return selectedServer;
    }

    public List<Integer> getFavoriteIds() {
        return favoriteIds;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getServerId() {
        return serverId;
    }

    public int getServerIndex() {
        return serverIndex;
    }

    public List<SmartServerGroupModel> getServerGroups() {
        return serverGroups;
    }

    public int getTier() {
        return tier;
    }

    /**
     * Counts all servers, draws a position in [0, total), then walks the groups in order to that
     * position, so each server is equally likely whatever its group's size. For example, groups of
     * 2 and 3 servers give positions 0 to 4, and position 3 is the second server of the second
     * group. With no servers at all, nextInt(0) throws. The pick goes through connect with
     * connectWhileConnected set to true, which bypasses the premium check.
     */
    public void connectToRandomServer() {
        int totalCount = 0;
        for (int i = 0; i < serverGroups.size(); i++) {
            totalCount += serverGroups.get(i).getServers().size();
        }
        int randomPosition = new Random().nextInt(totalCount);
        int currentPosition = 0;
        for (int i = 0; i < serverGroups.size(); i++) {
            for (int j = 0; j < serverGroups.get(i).getServers().size(); j++) {
                if (currentPosition == randomPosition) {
                    connect(false, ((SmartServerModel) serverGroups.get(i).getServers().get(j)).getId(), true);
                    return;
                } else {
                    currentPosition++;
                }
            }
        }
    }

    /**
     * Searches linearly by id. On a match it stores the group and server positions, the server's
     * config as location, the group's country code as name, its country as id, and the server's
     * protocol. With no match it falls back to connectToRandomServer, which re-enters connect and
     * so also overwrites serverId.
     */
    private void connectToServerById(int serverId) {
        for (int i = 0; i < serverGroups.size(); i++) {
            for (int j = 0; j < serverGroups.get(i).getServers().size(); j++) {
                if (((SmartServerModel) serverGroups.get(i).getServers().get(j)).getId() == serverId) {
                    setGroupIndex(i);
                    setServerIndex(j);

                    setServerLocation(((SmartServerModel) serverGroups.get(i).getServers().get(j)).getConfig());
                    setGroupName(serverGroups.get(i).getCountryCode());
                    setGroupId(serverGroups.get(i).getCountry());
                    setSelectedServer(((SmartServerModel) serverGroups.get(i).getServers().get(j)).getProtocol());

                    return;
                }
            }
        }
        connectToRandomServer();
    }

    public void setServerLocation(String config) {
        this.serverLocation = config;
    }

    /**
     * The ad unit ids are passed through HtmlUtils.decode before being saved under the preference
     * keys that AdManager reads back, such as "interstitial", "interstitialOA" and "nativeHome".
     */
    public void applyServersResponse(ServersResponse serversResponse) {

        AppSettings.setInterstitialLoadAndBalance(serversResponse.getLoad(), serversResponse.getBalance());
        AppSettings.setStartAndExitAd(serversResponse.getStartAd(), serversResponse.getExitAd());

        HtmlUtils htmlUtils = new HtmlUtils();

        AppSettings.setPreference("appOpen", htmlUtils.decode(serversResponse.getAppOpen()));
        AppSettings.setPreference("nativeOA", htmlUtils.decode(serversResponse.getNativeOA()));
        AppSettings.setPreference("banner", htmlUtils.decode(serversResponse.getBanner()));
        AppSettings.setPreference("nativeHome", htmlUtils.decode(serversResponse.getNativeHome()));
        AppSettings.setPreference("interstitial", htmlUtils.decode(serversResponse.getInterstitial()));
        AppSettings.setPreference("interstitialOA", htmlUtils.decode(serversResponse.getInterstitialOA()));

        AppSettings.setOpenAppGap(serversResponse.getOpenAppGap());
        AppSettings.setOpenAppSkip(serversResponse.getOpenAppSkip());

        AppSettings.setOpenAppAdType(serversResponse.getOpenAppAdType());
        AppSettings.setShowAfterConnect(serversResponse.getShowAfterConnect());
        AppSettings.setLoadAtSplash(serversResponse.getLoadAtSplash());
        AppSettings.setConnectAtSplash(serversResponse.getConnectAtSplash());

        AppSettings.setTunnelAllApps(serversResponse.getTunnelAllApps());
        AppSettings.setReconnectForReal(serversResponse.getReconnectForReal());
        AppSettings.setStopWaitingForAd(serversResponse.getStopWaitingForAd());

        AppSettings.setShowOpenAppWhenLoaded(serversResponse.getShowOpenAppWhenLoaded());

        AppSettings.setNextLaunchSettings(serversResponse.getNextLaunchSetting());
    }

    /**
     * Does nothing for a premium user unless connectWhileConnected is true. With
     * connectToRandomServer true, the serverId argument is ignored. A null premium set through
     * setPremium makes the unboxing in getPremium() throw here.
     */
    public void connect(boolean connectToRandomServer, int serverId, boolean connectWhileConnected) {
        if (!getPremium() || connectWhileConnected) {
            if (!connectToRandomServer) {
                this.serverId = serverId;
                connectToServerById(serverId);
            } else {
                connectToRandomServer();
            }
        }
    }
}
