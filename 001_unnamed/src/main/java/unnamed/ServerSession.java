/*
 * The session the backend returns on login and guest registration: the signed JWT, the encrypted
 * server payload and worldwide probe config, the encrypted ad units and blocked hosts, gift tiers,
 * reward limits and the switches applySettings stores, plus an optional notice (SessionOption)
 * shown before the session is applied. The client records which API version answered and when
 * the request started.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson builds this reflectively by the serialized names; list fields start as empty ArrayLists,
 * but an explicit JSON null overwrites them, which is why the list getters below fall back to a
 * new empty list.
 */
public final class ServerSession {
    /**
     * Boxed so a missing key stays null and is not read as failure; isReady rejects only an
     * explicit false.
     */
    @SerializedName("successful")
    private Boolean successful;
    @SerializedName("token")
    private String token;
    @SerializedName("userId")
    private String userId;
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("sessionLabel")
    private String sessionLabel;
    /**
     * Null when the key is absent; options() hands that null through unchanged, unlike the getters
     * with defaults.
     */
    @SerializedName("options")
    private Options options;
    /**
     * Null when no notice is sent; getOption returns it as is.
     */
    @SerializedName("option")
    private SessionOption option;

    /**
     * The reward numbers and the other primitive fields read 0 or false when their key is missing,
     * because Gson leaves the Java defaults in place.
     */
    @SerializedName("rewardCooldown")
    private int rewardCooldown;
    @SerializedName("rewardInterval")
    private int rewardInterval;
    @SerializedName("rewardDailyLimit")
    private int rewardDailyLimit;
    @SerializedName("rewardSessionLimit")
    private int rewardSessionLimit;
    @SerializedName("rewardMinSeconds")
    private int rewardMinSeconds;
    @SerializedName("rewardMaxSeconds")
    private int rewardMaxSeconds;
    @SerializedName("rewardBonusSeconds")
    private int rewardBonusSeconds;
    @SerializedName("rewardStepSeconds")
    private int rewardStepSeconds;
    /**
     * The JSON key is "gifts"; each tier's duration arrives encrypted and stays at 0 until
     * ProfileItem.setValue is given the decrypted text.
     */
    @SerializedName("gifts")
    private List<ProfileItem> giftTiers = new ArrayList<>();
    @SerializedName("retryLimit")
    private int retryLimit;
    @SerializedName("imaInterval")
    private int imaInterval;
    @SerializedName("imaAdsCount")
    private int imaAdsCount;
    @SerializedName("showIntroAd")
    private boolean showIntroAd;
    @SerializedName("showOpenAd")
    private boolean showOpenAd;

    /** Ad unit ids, each encrypted with the project key (AesDecryptor). */
    @SerializedName("appOpenAdUnit")
    private String appOpenAdUnit;
    @SerializedName("nativeOpenAdUnit")
    private String nativeOpenAdUnit;
    @SerializedName("bannerAdUnit")
    private String bannerAdUnit;
    @SerializedName("nativeHomeAdUnit")
    private String nativeHomeAdUnit;
    @SerializedName("interstitialAdUnit")
    private String interstitialAdUnit;
    @SerializedName("interstitialOpenAdUnit")
    private String interstitialOpenAdUnit;
    @SerializedName("rewardAdUnit")
    private String rewardAdUnit;
    /**
     * Null after an explicit JSON null; blockedHosts() then returns a new empty list.
     */
    @SerializedName("blockedHosts")
    private List<String> blockedHosts = new ArrayList<>();

    @SerializedName("blockAnimations")
    private boolean blockAnimations;
    @SerializedName("useSecureConnection")
    private boolean useSecureConnection;
    @SerializedName("connectTimeoutEnabled")
    private boolean connectTimeoutEnabled;
    @SerializedName("autoConnect")
    private boolean autoConnect;
    @SerializedName("skipToken")
    private boolean skipToken;
    @SerializedName("connectInternally")
    private boolean connectInternally;
    @SerializedName("serverRetryCount")
    private int serverRetryCount;
    @SerializedName("serverRetryDelay")
    private int serverRetryDelay;
    /**
     * Null when the key is missing or names no AdType constant; adType() then falls back to
     * interstitialAd.
     */
    @SerializedName("adType")
    private AdType adType;
    @SerializedName("showFeedbackInfo")
    private boolean showFeedbackInfo;
    @SerializedName("waitForIntro")
    private boolean waitForIntro;
    @SerializedName("showServerCount")
    private boolean showServerCount;
    @SerializedName("showQuickSwitch")
    private boolean showQuickSwitch;
    @SerializedName("strictStatus")
    private boolean strictStatus;
    @SerializedName("sessionLimit")
    private int sessionLimit;
    @SerializedName("showAppPrivacy")
    private boolean showAppPrivacy;
    /**
     * Null when absent; profileLinks() then returns a ProfileLinks with null URLs and both
     * switches false.
     */
    @SerializedName("links")
    private ProfileLinks profileLinks;

    @SerializedName("servers")
    private List<ServerItem> servers = new ArrayList<>();
    @SerializedName("primaryHost")
    private String primaryHost;
    @SerializedName("secondaryHost")
    private String secondaryHost;
    @SerializedName("refreshInterval")
    private int refreshInterval;
    @SerializedName("protocolOptions")
    private String protocolOptions;
    @SerializedName("announcement")
    private String announcement;
    /**
     * Stored and returned still encrypted; nothing in this class decrypts it.
     */
    @SerializedName("secret")
    private String encryptedSecret;
    /** The server groups as JSON, encrypted with the project key. */
    @SerializedName("payload")
    private String payload;
    @SerializedName("preloaded")
    private Preloaded preloaded;
    /**
     * Exposed through getPrimary; null when the session carries no probe config.
     */
    @SerializedName("worldwide")
    private ProbeConfig worldwide;

    /** Filled in by the client, not sent by the server. */
    private transient int apiVersion;
    /**
     * Set only by recordApiResponse, together with apiVersion; Gson skips transient fields both
     * ways, so a re-parsed session has them at 0.
     */
    private transient int httpCode;
    /**
     * Set by markStarted and read back through getSecondary; 0 until markStarted runs.
     */
    private transient long startedAt;

    /**
     * Accessors return fields as parsed, nulls included, except where a fallback is coded below.
     */
    public String token() { return token; }
    public String userId() { return userId; }
    public String username() { return username; }
    public String password() { return password; }
    public String sessionId() { return sessionId; }
    public String sessionLabel() { return sessionLabel; }
    public Options options() { return options; }
    public SessionOption getOption() { return option; }
    public int rewardCooldown() { return rewardCooldown; }
    public int rewardInterval() { return rewardInterval; }
    public int rewardDailyLimit() { return rewardDailyLimit; }
    public int rewardSessionLimit() { return rewardSessionLimit; }
    public int rewardMinSeconds() { return rewardMinSeconds; }
    public int rewardMaxSeconds() { return rewardMaxSeconds; }
    public int rewardBonusSeconds() { return rewardBonusSeconds; }
    public int rewardStepSeconds() { return rewardStepSeconds; }
    /**
     * The fallback list is new on each call, so changes to it are lost; when the field is set, the
     * stored list itself is returned and edits stick.
     */
    public List<ProfileItem> giftTiers() { return giftTiers != null ? giftTiers : new ArrayList<>(); }
    public int retryLimit() { return retryLimit; }
    public int imaInterval() { return imaInterval; }
    public int imaAdsCount() { return imaAdsCount; }
    public boolean showIntroAd() { return showIntroAd; }
    public boolean showOpenAd() { return showOpenAd; }
    public String appOpenAdUnit() { return appOpenAdUnit; }
    public String nativeOpenAdUnit() { return nativeOpenAdUnit; }
    public String bannerAdUnit() { return bannerAdUnit; }
    public String nativeHomeAdUnit() { return nativeHomeAdUnit; }
    public String interstitialAdUnit() { return interstitialAdUnit; }
    public String interstitialOpenAdUnit() { return interstitialOpenAdUnit; }
    public String rewardAdUnit() { return rewardAdUnit; }
    public List<String> blockedHosts() { return blockedHosts != null ? blockedHosts : new ArrayList<>(); }
    public boolean blockAnimations() { return blockAnimations; }
    public boolean useSecureConnection() { return useSecureConnection; }
    public boolean connectTimeoutEnabled() { return connectTimeoutEnabled; }
    public boolean autoConnect() { return autoConnect; }
    public boolean skipToken() { return skipToken; }
    public boolean connectInternally() { return connectInternally; }
    public int serverRetryCount() { return serverRetryCount; }
    public int serverRetryDelay() { return serverRetryDelay; }
    /**
     * A missing or unmapped adType reads as interstitialAd, so callers never get null here.
     */
    public AdType adType() { return adType != null ? adType : AdType.interstitialAd; }
    public boolean showFeedbackInfo() { return showFeedbackInfo; }
    public boolean waitForIntro() { return waitForIntro; }
    public boolean showServerCount() { return showServerCount; }
    public boolean showQuickSwitch() { return showQuickSwitch; }
    public boolean strictStatus() { return strictStatus; }
    public int sessionLimit() { return sessionLimit; }
    public boolean showAppPrivacy() { return showAppPrivacy; }
    /**
     * Never null: a missing links object yields a new default ProfileLinks on each call.
     */
    public ProfileLinks profileLinks() { return profileLinks != null ? profileLinks : new ProfileLinks(); }
    /**
     * Same fallback as giftTiers: a fresh empty list when the field is null.
     */
    public List<ServerItem> servers() { return servers != null ? servers : new ArrayList<>(); }
    public String primaryHost() { return primaryHost; }
    public String secondaryHost() { return secondaryHost; }
    public int refreshInterval() { return refreshInterval; }
    public String protocolOptions() { return protocolOptions; }
    public String announcement() { return announcement; }
    public String encryptedSecret() { return encryptedSecret; }
    /**
     * Returns the payload still encrypted; isReady only checks that it is present, not that it
     * decrypts.
     */
    public String getPayload() { return payload; }
    public Preloaded getPreloaded() { return preloaded; }

    /** The worldwide probe config that came with the session. */
    public ProbeConfig getPrimary() { return worldwide; }

    /** The probe generation taken when the request for this session started. */
    public long getSecondary() { return startedAt; }

    /**
     * Keeps which API version answered and its HTTP code on the instance; neither is serialized
     * back out.
     */
    public void recordApiResponse(int version, int code) {
        this.apiVersion = version;
        this.httpCode = code;
    }

    /** A usable session: the server said so and sent a token and a server payload. */
    public boolean isReady() {
        // Example: successful absent with a non-empty token and payload gives true; successful
        // false, or a null or empty token or payload, gives false.
        return !Boolean.FALSE.equals(successful) && token != null && !token.isEmpty() && payload != null && !payload.isEmpty();
    }

    /**
     * Overwrites any earlier start value; getSecondary returns whatever was set last.
     */
    public void markStarted(long startTime) {
        this.startedAt = startTime;
    }

    /** Feature switches sent under "options". */
    public static final class Options {
        /**
         * False when options is sent without this key.
         */
        @SerializedName("enabled")
        public boolean enabled;
    }

    /** The server notice shown in a dialog before the session is applied. */
    public static final class SessionOption {
        @SerializedName("id")
        private String id;
        /**
         * Missing booleans in the notice read as false.
         */
        @SerializedName("required")
        private boolean required;
        @SerializedName("persistent")
        private boolean persistent;
        @SerializedName("title")
        private String title;
        @SerializedName("body")
        private String body;
        @SerializedName("buttonText")
        private String buttonText;
        @SerializedName("buttonHidden")
        private boolean buttonHidden;
        /** "app" opens the app named by target, "url" opens target in a browser. */
        @SerializedName("type")
        private String type;
        @SerializedName("target")
        private String target;
        /**
         * Transient, so a re-parsed notice starts unshown; markShown sets it and nothing here
         * clears it.
         */
        private transient boolean shown;

        public String getId() { return id; }
        public boolean isRequired() { return required; }
        public boolean isPersistent() { return persistent; }
        public String getTitle() { return title; }
        public String getBody() { return body; }
        public String getButtonText() { return buttonText; }
        public boolean isButtonHidden() { return buttonHidden; }
        /**
         * A missing type reads as blank, so comparisons against "app" or "url" need no null check.
         */
        public String getType() { return type != null ? type : ""; }
        public String getTarget() { return target; }

        public void markShown() {
            this.shown = true;
        }
    }

    /**
     * A gift tier: watching adCount rewarded ads earns the tier's duration. The duration comes
     * encrypted (rawValue) and is decrypted into value when the tiers are loaded from storage.
     */
    public static final class ProfileItem {
        /**
         * Read from the JSON "id" key.
         */
        @SerializedName("id")
        private int giftValue;
        @SerializedName("duration")
        private String rawValue;
        @SerializedName("ads")
        private int adCount;
        /**
         * Null until setValue parses a number; getValue maps null to 0.
         */
        private transient Integer value;

        public int getGiftValue() { return giftValue; }
        /**
         * Still encrypted; its decrypted text is what setValue expects.
         */
        public String getRawValue() { return rawValue; }
        public int adCount() { return adCount; }

        /**
         * Trims before parsing: " 900 " gives 900, "15m" throws NumberFormatException and gives
         * null, and null input gives null.
         */
        public void setValue(String decrypted) {
            Integer parsed = null;
            try {
                parsed = decrypted != null ? Integer.valueOf(decrypted.trim()) : null;
            } catch (NumberFormatException e) {
                parsed = null;
            }
            // A failed parse clears any earlier value rather than keeping it, so getValue drops
            // back to 0.
            this.value = parsed;
        }

        /** The duration in seconds, 0 until a valid decrypted value is set. */
        public Integer getValue() { return value != null ? value : 0; }

        /**
         * Same value as getValue, so 0 before a valid decryption.
         */
        public Integer durationSeconds() { return getValue(); }
    }

    /** Links for the privacy, terms and support rows. */
    public static final class ProfileLinks {
        @SerializedName("privacyUrl")
        private String privacyUrl;
        @SerializedName("termsUrl")
        private String termsUrl;
        @SerializedName("supportUrl")
        private String supportUrl;
        /**
         * Both switches read false when their keys are missing.
         */
        @SerializedName("showPrivacy")
        private boolean showPrivacy;
        @SerializedName("showTerms")
        private boolean showTerms;

        public String privacyUrl() { return privacyUrl; }
        public String termsUrl() { return termsUrl; }
        public String supportUrl() { return supportUrl; }
        public boolean showPrivacy() { return showPrivacy; }
        public boolean showTerms() { return showTerms; }
    }

    /** A server list the server marks as ready to use as it is, instead of the payload. */
    public static final class Preloaded {
        /**
         * False when absent, so a preloaded block without ready isn't marked usable.
         */
        @SerializedName("ready")
        public boolean ready;
        /**
         * Starts empty, but an explicit JSON null replaces it, and this public field has no
         * fallback getter.
         */
        @SerializedName("groups")
        public List<ServerGroup> groups = new ArrayList<>();
    }
}
