/*
 * Holds a configuration reply whose fields are filled through their JsonKey annotations. It covers
 * ad identifiers and display flags, connection timeouts, protocol choice, server routes, a popup
 * message, notification listener settings, ad network entries and subscription plans. Almost every
 * getter returns its field as is; the two ad type getters turn a string into an AdType. Boxed
 * Boolean and Integer fields can hold null, while primitive fields start at false or 0, so callers
 * of boxed getters must handle null.
 */
package app.response;

import app.evdetec.common.models.SubscriptionPlan;

import ads.AdType;

import json.JsonKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no setters and no validation of its own; the annotated fields are filled from outside
 * through JsonKey.
 */
public class AppConfig {

    /**
     * Boxed, so it can hold null as a third state besides true and false.
     */
    @JsonKey("successful")
    private Boolean successful;

    @JsonKey("notExist")
    private Boolean notExist;

    @JsonKey("token")
    private String token;

    /**
     * Read through isRandom, which unboxes it.
     */
    @JsonKey("rnd")
    private Boolean random;

    @JsonKey("web")
    private String webUrl;

    /**
     * Primitive, unlike many flags here: it cannot be null and starts false.
     */
    @JsonKey("internal")
    private boolean internal;

    @JsonKey("username")
    private String username;

    @JsonKey("userId")
    private String userId;

    @JsonKey("startAd")
    private boolean startAd;

    @JsonKey("exitAd")
    private boolean exitAd;

    /**
     * Boxed and returned as is by getPreferred, so it may be null.
     */
    @JsonKey("preferred")
    private Integer preferred;

    @JsonKey("loadAtSplash")
    private boolean loadAtSplash;

    @JsonKey("connectAtSplash")
    private boolean connectAtSplash;

    @JsonKey("banner")
    private String bannerAd;

    @JsonKey("nativeOA")
    private String nativeOpenAppAd;

    @JsonKey("nativeHome")
    private String nativeHomeAd;

    @JsonKey("interstitial")
    private String interstitialAd;

    @JsonKey("interstitialOA")
    private String interstitialOpenAppAd;

    @JsonKey("reward")
    private String rewardAd;

    /**
     * Returned by getInterstitialAds as the same list instance, not a copy.
     */
    @JsonKey("interstitialList")
    private List<String> interstitialAds;

    @JsonKey("nswfrct")
    private Integer nativeSwitchFrequency;

    @JsonKey("appOpen")
    private String appOpenAd;

    @JsonKey("showAfterConnect")
    private boolean showAfterConnect;

    @JsonKey("showOpenAppWhenLoaded")
    private boolean showOpenAppWhenLoaded;

    @JsonKey("reconnectForReal")
    private boolean reconnectForReal;

    /**
     * This group of short-keyed ad flags uses Boolean, so each getter may return null as well as
     * true or false.
     */
    @JsonKey("saoc")
    private Boolean showAdOnConnect;

    @JsonKey("sao")
    private Boolean showAdOnOpen;

    @JsonKey("saocc")
    private Boolean showAdOnConnectClosed;

    @JsonKey("saas")
    private Boolean showAdAfterSplash;

    @JsonKey("saad")
    private Boolean showAdAfterDelay;

    @JsonKey("cas")
    private Boolean clientAutoStart;

    /**
     * This and the next three counts are primitive ints, so they read 0 until set.
     */
    @JsonKey("stopWaitingForAd")
    private int stopWaitingForAd;

    @JsonKey("to")
    private int timeout;

    @JsonKey("sc")
    private int serverCount;

    @JsonKey("ss")
    private int serverSwitch;

    /**
     * Boxed gap and skip counts; getOpenAppGap and getOpenAppSkip may return null.
     */
    @JsonKey("openAppGap")
    private Integer openAppGap;

    @JsonKey("openAppSkip")
    private Integer openAppSkip;

    @JsonKey("direct")
    private Boolean direct;

    @JsonKey("balance")
    private Integer balance;

    @JsonKey("tunnelAllApps")
    private boolean tunnelAllApps;

    @JsonKey("load")
    private Integer load;

    @JsonKey("nb")
    private Integer nativeBannerCount;

    @JsonKey("nls")
    private NotificationListenerConfig notificationListenerConfig;

    @JsonKey("ni")
    private Integer nativeInterval;

    /**
     * A single primitive value, unlike activeProtocols, which is a list of protocol numbers.
     */
    @JsonKey("selectedProtocol")
    private int selectedProtocol;

    @JsonKey("activeProtocols")
    private List<Integer> activeProtocols;

    /**
     * Six boxed timeout values follow: dial, socket, connect and extra connect, with each connect
     * value paired with a limit. This class fixes no units, so callers decide how to read them.
     */
    @JsonKey("dt")
    private Integer dialTimeout;

    @JsonKey("sdt")
    private Integer socketTimeout;

    @JsonKey("et")
    private Integer connectTimeout;

    @JsonKey("etl")
    private Integer connectTimeoutLimit;

    @JsonKey("eet")
    private Integer extraConnectTimeout;

    @JsonKey("eetl")
    private Integer extraConnectTimeoutLimit;

    /**
     * Three boxed native ad delays under keys nsdt, nsldt and nssdt; each getter may return null.
     */
    @JsonKey("nsdt")
    private Integer nativeShowDelay;

    @JsonKey("nsldt")
    private Integer nativeLoadDelay;

    @JsonKey("nssdt")
    private Integer nativeSplashDelay;

    /**
     * Route strings for different transports, each returned unchanged. ServerRoutes and
     * RouteResponse carry some of the same keys.
     */
    @JsonKey("ssr")
    private String ssServerRoute;

    @JsonKey("sssr")
    private String sssServerRoute;

    @JsonKey("vlsr")
    private String vlsServerRoute;

    @JsonKey("vmsr")
    private String vmsServerRoute;

    @JsonKey("tpsr")
    private String tpsServerRoute;

    @JsonKey("smsr")
    private String smsServerRoute;

    @JsonKey("sr")
    private String serverRoute;

    @JsonKey("reason")
    private String reason;

    @JsonKey("sh")
    private String serverHost;

    /**
     * Primitive, so getReconnectCount returns 0 rather than null when never set.
     */
    @JsonKey("rc")
    private int reconnectCount;

    /**
     * Each element is an AdNetwork; getAdNetworks returns the stored list instance.
     */
    @JsonKey("g")
    private List<AdNetwork> adNetworks;

    @JsonKey("serverId")
    private Integer serverId;

    /**
     * Starts as the empty string, so getOpenAppAdType can call equals while no value has been set.
     * The same holds for actionAdType.
     */
    @JsonKey("openAppAdType")
    private String openAppAdType = "";

    /**
     * Nested popup description; getMessage may return null.
     */
    @JsonKey("message")
    private PopupMessage message;

    /**
     * Final and initialized to an empty list, so getSkus starts out non-null; this class never
     * reassigns the reference.
     */
    @JsonKey("sku")
    private final List<SubscriptionPlan> skus = new ArrayList<>();

    @JsonKey("actionAdType")
    private String actionAdType = "";

    /**
     * Exact, case-sensitive match: "interstitial" gives interstitialAd, while "", "Interstitial"
     * or any other text gives nativeAd. Throws NullPointerException if openAppAdType was set to
     * null.
     */
    public AdType getOpenAppAdType() {
        if (openAppAdType.equals("interstitial"))
            return AdType.interstitialAd;
        else
            return AdType.nativeAd;
    }

    public Integer getNativeSwitchFrequency() {
        return nativeSwitchFrequency;
    }

    public Integer getOpenAppGap() {
        return openAppGap;
    }

    public Integer getOpenAppSkip() {
        return openAppSkip;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getAppOpenAd() {
        return appOpenAd;
    }

    public int getStopWaitingForAd() {
        return stopWaitingForAd;
    }

    public Integer getSocketTimeout() {
        return socketTimeout;
    }

    public boolean isTunnelAllApps() {
        return tunnelAllApps;
    }

    public Integer getPreferred() {
        return preferred;
    }

    /**
     * Unboxes random, so a null value throws NullPointerException instead of returning false.
     */
    public boolean isRandom() {
        return random;
    }

    public String getSmsServerRoute() {
        return smsServerRoute;
    }

    public List<Integer> getActiveProtocols() {
        return activeProtocols;
    }

    public String getReason() {
        return reason;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    /**
     * Boxed, unlike tunnelAllApps, so it may return null.
     */
    public Boolean getDirect() {
        return direct;
    }

    public Boolean getClientAutoStart() {
        return clientAutoStart;
    }

    public Integer getBalance() {
        return balance;
    }

    public int getSelectedProtocol() {
        return selectedProtocol;
    }

    public Integer getLoad() {
        return load;
    }

    public Boolean getSuccessful() {
        return successful;
    }

    public String getSsServerRoute() {
        return ssServerRoute;
    }

    public String getSssServerRoute() {
        return sssServerRoute;
    }

    public Integer getDialTimeout() {
        return dialTimeout;
    }

    public boolean isShowAfterConnect() {
        return showAfterConnect;
    }

    public boolean isShowOpenAppWhenLoaded() {
        return showOpenAppWhenLoaded;
    }

    public Boolean getShowAdAfterDelay() {
        return showAdAfterDelay;
    }

    public Boolean getShowAdAfterSplash() {
        return showAdAfterSplash;
    }

    public Boolean getShowAdOnConnectClosed() {
        return showAdOnConnectClosed;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getExtraConnectTimeout() {
        return extraConnectTimeout;
    }

    public Integer getExtraConnectTimeoutLimit() {
        return extraConnectTimeoutLimit;
    }

    public Integer getNativeSplashDelay() {
        return nativeSplashDelay;
    }

    public Integer getNativeLoadDelay() {
        return nativeLoadDelay;
    }

    public Integer getNativeShowDelay() {
        return nativeShowDelay;
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    public Integer getConnectTimeoutLimit() {
        return connectTimeoutLimit;
    }

    public PopupMessage getMessage() {
        return message;
    }

    public List<AdNetwork> getAdNetworks() {
        return adNetworks;
    }

    public Boolean getShowAdOnOpen() {
        return showAdOnOpen;
    }

    public Boolean getShowAdOnConnect() {
        return showAdOnConnect;
    }

    public String getServerHost() {
        return serverHost;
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

    public int getServerCount() {
        return serverCount;
    }

    public int getServerSwitch() {
        return serverSwitch;
    }

    /**
     * Same mapping as getOpenAppAdType, applied to actionAdType: only the exact string
     * "interstitial" selects interstitialAd.
     */
    public AdType getActionAdType() {
        if (actionAdType.equals("interstitial"))
            return AdType.interstitialAd;
        else
            return AdType.nativeAd;
    }

    public boolean isLoadAtSplash() {
        return loadAtSplash;
    }

    public boolean isInternal() {
        return internal;
    }

    public String getToken() {
        return token;
    }

    /**
     * May return null, since serverId is boxed.
     */
    public Integer getServerId() {
        return serverId;
    }

    public boolean isConnectAtSplash() {
        return connectAtSplash;
    }

    public boolean isExitAd() {
        return exitAd;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getUsername() {
        return username;
    }

    public String getReward() {
        return rewardAd;
    }

    public boolean isStartAd() {
        return startAd;
    }

    public boolean isReconnectForReal() {
        return reconnectForReal;
    }

    public String getServerRoute() {
        return serverRoute;
    }

    public List<String> getInterstitialAds() {
        return interstitialAds;
    }

    public String getBannerAd() {
        return bannerAd;
    }

    public String getNativeHomeAd() {
        return nativeHomeAd;
    }

    public String getInterstitialAd() {
        return interstitialAd;
    }

    public String getInterstitialOpenAppAd() {
        return interstitialOpenAppAd;
    }

    public String getNativeOpenAppAd() {
        return nativeOpenAppAd;
    }

    /**
     * Returns the live list, so additions made by a caller change this object's list.
     */
    public List<SubscriptionPlan> getSkus() {
        return skus;
    }

    public Integer getNativeBannerCount() {
        return nativeBannerCount;
    }

    public NotificationListenerConfig getNotificationListenerConfig() {
        return notificationListenerConfig;
    }

    public Integer getNativeInterval() {
        return nativeInterval;
    }

    /**
     * Popup content under the message key: strings for display and action, plus three primitive
     * flags that default to false.
     */
    public static class PopupMessage {

        @JsonKey("target")
        private String target;

        @JsonKey("title")
        private String title;

        @JsonKey("body")
        private String body;

        @JsonKey("image")
        private String image;

        @JsonKey("icon")
        private String icon;

        @JsonKey("action")
        private String action;

        @JsonKey("button")
        private String button;

        @JsonKey("mode")
        private String mode;

        @JsonKey("uniqueId")
        private String uniqueId;

        /**
         * Primitive flags that read false when not set, unlike the boxed flags of the outer class.
         */
        @JsonKey("oneTime")
        private boolean oneTime;

        @JsonKey("show")
        private boolean show;

        @JsonKey("force")
        private boolean force;

        public String getTarget() {
            return target;
        }

        public String getTitle() {
            return title;
        }

        public boolean isOneTime() {
            return oneTime;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public String getButton() {
            return button;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }

        public String getMode() {
            return mode;
        }

        public String getAction() {
            return action;
        }

        public String getImage() {
            return image;
        }

        public boolean isShow() {
            return show;
        }

        public boolean isForce() {
            return force;
        }
    }

    /**
     * Settings under the nls key: two primitive flags and three plain strings.
     */
    public static class NotificationListenerConfig {

        @JsonKey("lafap")
        private boolean launchAfterPrompt;

        @JsonKey("iaalt")
        private boolean includeAllApps;

        /**
         * These three values are kept as raw strings; nothing in this class splits or validates
         * them.
         */
        @JsonKey("r")
        private String rules;

        @JsonKey("i")
        private String includedApps;

        @JsonKey("b")
        private String blockedApps;

        public boolean isLaunchAfterPrompt() {
            return launchAfterPrompt;
        }

        public boolean isIncludeAllApps() {
            return includeAllApps;
        }

        public String getBlockedApps() {
            return blockedApps;
        }

        public String getIncludedApps() {
            return includedApps;
        }

        public String getRules() {
            return rules;
        }
    }

    /**
     * Ad network entry from the g list. Unlike the other nested types it has setters, so its
     * fields can be changed after mapping.
     */
    public static class AdNetwork {

        /**
         * Boxed, so it may be null. The key et is local to this object and independent of
         * AppConfig's et.
         */
        @JsonKey("et")
        private Integer expireTime;

        @JsonKey("id")
        private Integer adNetworkId;

        @JsonKey("u")
        private String url;

        public Integer getExpireTime() {
            return expireTime;
        }

        public Integer getAdNetworkId() {
            return adNetworkId;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Plain setters with no checks; null is accepted.
         */
        public void setExpireTime(Integer expireTime) {
            this.expireTime = expireTime;
        }

        public void setAdNetworkId(Integer adNetworkId) {
            this.adNetworkId = adNetworkId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @JsonKey("key")
    private String encryptionKey = null;

    @JsonKey("iv")
    private String initVector = null;

    @JsonKey("pw")
    private String password = null;
}
