/*
 * Gson-mapped model of the main server and configuration reply. Each field binds to the JSON key
 * named in its @SerializedName, and @Expose marks it for a Gson instance built to skip unannotated
 * fields. Besides the server strings it holds account data, ad-related strings and flags, launch
 * options, and two nested objects, Message and NextLaunchSetting. getOpenAppAdType and getRnd
 * convert their fields so callers always get a non-null answer; the other getters return the raw
 * field.
 */
package com.selvirio.vpn.api.models.responses;

import com.selvirio.vpn.api.models.SkuModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServersResponse {

    /**
     * Boxed, so getSuccessful returns null when the key is missing; callers must null-check before
     * treating it as a boolean.
     */
    @SerializedName("successful")
    @Expose
    private Boolean successful;

    @SerializedName("notExist")
    @Expose
    private Boolean notExist;

    @SerializedName("reason")
    @Expose
    private String reason;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("userId")
    @Expose
    private String userId;

    /**
     * Integer fields like this one (dt, sdt, preferred, load, balance, openAppGap, openAppSkip,
     * serverId) stay null when absent, whereas int fields such as sc or to read 0. Only for the
     * boxed ones can a caller tell a missing value apart from zero.
     */
    @SerializedName("dt")
    @Expose
    private Integer dt;

    @SerializedName("sdt")
    @Expose
    private Integer sdt;

    @SerializedName("sc")
    @Expose
    private int sc;

    @SerializedName("ss")
    @Expose
    private int ss;

    @SerializedName("stopWaitingForAd")
    @Expose
    private int stopWaitingForAd;

    @SerializedName("to")
    @Expose
    private int to;

    /**
     * The "sr" and "tpsr" keys land in fields named server and trueProxyServer; the other server
     * strings keep their key names as field names.
     */
    @SerializedName("sr")
    @Expose
    private String server;

    @SerializedName("smsr")
    @Expose
    private String smsr;

    @SerializedName("tpsr")
    @Expose
    private String trueProxyServer;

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

    /**
     * Unlike sku, this list has no initializer, so it stays null when the key is absent.
     */
    @SerializedName("activeProtocols")
    @Expose
    private List<Integer> activeProtocols;

    @SerializedName("selectedProtocol")
    @Expose
    private int selectedProtocol;

    /**
     * Initialized to an empty list when Gson builds the object through the implicit no-arg
     * constructor. getSku therefore returns an empty list rather than null when "sku" is absent.
     */
    @SerializedName("sku")
    @Expose
    private final List<SkuModel> sku = new ArrayList<>();

    @SerializedName("preferred")
    @Expose
    private Integer preferred;

    @SerializedName("load")
    @Expose
    private Integer load;

    /**
     * The explicit nulls match the default for reference fields; these three stay null unless the
     * JSON supplies them.
     */
    @SerializedName("key")
    @Expose
    private String key = null;
    @SerializedName("iv")
    @Expose
    private String iv = null;
    @SerializedName("pw")
    @Expose
    private String pw = null;

    @SerializedName("balance")
    @Expose
    private Integer balance;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("banner")
    @Expose
    private String banner;

    @SerializedName("nativeHome")
    @Expose
    private String nativeHome;

    @SerializedName("nativeOA")
    @Expose
    private String nativeOA;

    @SerializedName("interstitial")
    @Expose
    private String interstitial;

    public String getInterstitialOA() {
        return interstitialOA;
    }

    @SerializedName("interstitialOA")
    @Expose
    private String interstitialOA;

    @SerializedName("appOpen")
    @Expose
    private String appOpen;

    @SerializedName("rnd")
    @Expose
    private Boolean rnd;


    @SerializedName("startAd")
    @Expose
    private boolean startAd;

    @SerializedName("exitAd")
    @Expose
    private boolean exitAd;

    @SerializedName("connectAtSplash")
    @Expose
    private boolean connectAtSplash;

    @SerializedName("loadAtSplash")
    @Expose
    private boolean loadAtSplash;

    /**
     * Defaults to an empty string, so getOpenAppAdType can call equals on it when the key is
     * absent.
     */
    @SerializedName("openAppAdType")
    @Expose
    private String openAppAdType = "";

    @SerializedName("openAppGap")
    @Expose
    private Integer openAppGap;    public enum OpenAppAdType {
        /**
         * The two possible results of getOpenAppAdType; the raw string field itself has no getter.
         */
        interstitialAd,
        nativeAd
    }

    @SerializedName("openAppSkip")
    @Expose
    private Integer openAppSkip;

    @SerializedName("showOpenAppWhenLoaded")
    @Expose
    private boolean showOpenAppWhenLoaded;

    @SerializedName("reconnectForReal")
    @Expose
    private boolean reconnectForReal;

    @SerializedName("tunnelAllApps")
    @Expose
    private boolean tunnelAllApps;


    /**
     * Null when the reply has no "message" object, so callers of getMessage must check it before
     * use.
     */
    @SerializedName("message")
    @Expose
    private Message message;

    /**
     * Null when the reply has no "nls" object, so callers of getNextLaunchSetting must check it
     * before use.
     */
    @SerializedName("nls")
    @Expose
    private NextLaunchSetting nextLaunchSetting;

    @SerializedName("serverId")
    @Expose
    private Integer serverId;

    public String getUsername() {
        return username;
    }

    public boolean getConnectAtSplash() {
        return connectAtSplash;
    }

    public boolean getExitAd() {
        return exitAd;
    }

    public boolean getLoadAtSplash() {
        return loadAtSplash;
    }

    public boolean getReconnectForReal() {
        return reconnectForReal;
    }

    /**
     * Reads showAfterConnect, which is declared further down beside getServerId.
     */
    public boolean getShowAfterConnect() {
        return showAfterConnect;
    }

    public boolean getShowOpenAppWhenLoaded() {
        return showOpenAppWhenLoaded;
    }

    public boolean getStartAd() {
        return startAd;
    }

    public boolean getTunnelAllApps() {
        return tunnelAllApps;
    }

    public String getAppOpen() {
        return appOpen;
    }


    public Integer getBalance() {
        return balance;
    }


    public String getBanner() {
        return banner;
    }


    public Integer getDt() {
        return dt;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public Integer getLoad() {
        return load;
    }

    public Message getMessage() {
        return message;
    }

    public String getNativeHome() {
        return nativeHome;
    }

    public String getNativeOA() {
        return nativeOA;
    }

    public NextLaunchSetting getNextLaunchSetting() {
        return nextLaunchSetting;
    }

    /**
     * Uses an exact, case-sensitive match: only "interstitial" yields interstitialAd.
     * "Interstitial", "native" or the empty default all yield nativeAd.
     */
    public OpenAppAdType getOpenAppAdType() {
        return openAppAdType.equals("interstitial") ? OpenAppAdType.interstitialAd : OpenAppAdType.nativeAd;
    }

    public Integer getOpenAppGap() {
        return openAppGap;
    }

    public Integer getOpenAppSkip() {
        return openAppSkip;
    }

    /**
     * Boolean.TRUE.equals maps a missing or null rnd to false instead of throwing on unboxing.
     */
    public boolean getRnd() {
        return Boolean.TRUE.equals(this.rnd);
    }

    public String getReason() {
        return reason;
    }

    public Integer getSdt() {
        return sdt;
    }

    public int getSs() {
        return ss;
    }

    public Integer getServerId() {
        return serverId;
    }

    @SerializedName("showAfterConnect")
    @Expose
    private boolean showAfterConnect;

    /**
     * Returns the live list, so any change made by a caller is seen by every later getSku call.
     */
    public List<SkuModel> getSku() {
        return sku;
    }

    public String getSmsr() {
        return smsr;
    }

    public int getStopWaitingForAd() {
        return stopWaitingForAd;
    }

    public Boolean getSuccessful() {
        return successful;
    }

    public int getTo() {
        return to;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }


    /**
     * Nested under the "nls" key. Its short JSON keys map to the field names below, and both
     * booleans read false when absent.
     */
    public static class NextLaunchSetting {
        @SerializedName("b")
        @Expose
        private String banner;
        public String getBanner() {
            return banner;
        }

        @SerializedName("i")
        @Expose
        private String interstitial;
        public String getInterstitial() {
            return interstitial;
        }

        @SerializedName("r")
        @Expose
        private String reward;
        public String getReward() {
            return reward;
        }

        @SerializedName("iaalt")
        @Expose
        private boolean initAdAtLoadTime;
        public boolean getInitAdAtLoadTime() {
            return initAdAtLoadTime;
        }

        @SerializedName("lafap")
        @Expose
        private boolean loadAsFastAsPossible;
        public boolean getLoadAsFastAsPossible() {
            return loadAsFastAsPossible;
        }
    }

    /**
     * Nested under the "message" key. Every string reads null and the three flags read false when
     * their keys are missing.
     */
    public static class Message {
        @SerializedName("action")
        @Expose
        private String action;
        public String getAction() {
            return action;
        }

        @SerializedName("body")
        @Expose
        private String body;
        public String getBody() {
            return body;
        }

        @SerializedName("button")
        @Expose
        private String button;
        public String getButton() {
            return button;
        }

        @SerializedName("icon")
        @Expose
        private String icon;

        @SerializedName("image")
        @Expose
        private String image;

        @SerializedName("mode")
        @Expose
        private String mode;
        public String getMode() {
            return mode;
        }

        @SerializedName("target")
        @Expose
        private String target;
        public String getTarget() {
            return target;
        }

        @SerializedName("title")
        @Expose
        private String title;
        public String getTitle() {
            return title;
        }

        @SerializedName("uniqueId")
        @Expose
        private String uniqueId;
        public String getUniqueId() {
            return uniqueId;
        }

        @SerializedName("force")
        @Expose
        private boolean force;
        public boolean getForce() {
            return force;
        }

        @SerializedName("oneTime")
        @Expose
        private boolean oneTime;
        public boolean getOneTime() {
            return oneTime;
        }

        @SerializedName("show")
        @Expose
        private boolean show;
        public boolean getShow() {
            return show;
        }
    }
}
