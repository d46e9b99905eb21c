/*
 * Keeps the app's persistent settings, counters and stored credentials as static getters and
 * setters over the default SharedPreferences of the application instance. Each call looks the
 * preferences up again through getPrefs, so nothing is cached here. Setters write through apply(),
 * which updates the in-memory values at once and saves to disk in the background, so a read right
 * after a write sees the new value. Keys are string literals repeated in each matching getter and
 * setter, so renaming one side alone makes the other fall back to its default.
 */
package app.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selvirio.vpn.NetApplication;
import com.selvirio.vpn.api.models.responses.ServersResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * Getter defaults differ by key and decide first-run behaviour: allowAll, autoRetry,
 * connectAtSplash, loadAtSplash and showAfterConnect start true, while other flags start false.
 */
public class AppSettings {
  public static String getUsername() {
    return AppSettings.getPrefs().getString("username", "");
  }

  public static int getVersion() {
    return AppSettings.getPrefs().getInt("version", 2);
  }

  public static boolean isTopicSet(String topicName) {
    return AppSettings.getPrefs().getBoolean("topic_" + topicName, false);
  }

  /**
   * Reads the current count and writes it plus one. The default is 1, so the first call stores 2.
   * Two callers racing can both read the same value and store the same result.
   */
  public static void incrementFeedbackCount() {
    SharedPreferences.Editor editor = AppSettings.getPrefs().edit();
    editor.putInt("feedback", AppSettings.getFeedbackCount() + 1).apply();
  }

  /**
   * Returns the new count so a caller can act on it in the same step. On a fresh install the first
   * call stores and returns 1.
   */
  public static int incrementLaunchCount() {
    int count = AppSettings.getLaunchCount() + 1;
    SharedPreferences.Editor editor = AppSettings.getPrefs().edit();
    editor.putInt("launch", count).apply();
    return count;
  }

  /**
   * The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
   * unboxed for putBoolean. The same holds for setSameCountry and setEss.
   */
  public static void setAutoRetry(Boolean autoRetry) {
    SharedPreferences.Editor editor = AppSettings.getPrefs().edit();
    editor.putBoolean("autoRetry", autoRetry).apply();
  }

  public static boolean isAutoRetry() {
    SharedPreferences prefs = AppSettings.getPrefs();
    return prefs.getBoolean("autoRetry", true);
  }

  public static boolean isDelayedFeedback() {
    return getPrefs().getBoolean("delayed_feedback", false);
  }

  public static boolean isRated() {
    return AppSettings.getPrefs().getBoolean("rated", false);
  }

  /**
   * Builds on NetApplication.getInstance(), so every accessor needs the application object to
   * exist before it is called.
   */
  private static SharedPreferences getPrefs() {
    return PreferenceManager.getDefaultSharedPreferences(NetApplication.getInstance());
  }

  public static void setSameCountry(Boolean same) {
    SharedPreferences.Editor editor = AppSettings.getPrefs().edit();
    editor.putBoolean("sameCountry", same).apply();
  }

  public static boolean isSameCountry() {
    SharedPreferences prefs = AppSettings.getPrefs();
    return prefs.getBoolean("sameCountry", false);
  }

  /**
   * Paired with getPreference, which returns "" for a key never written, so "" can't be told apart
   * from an absent value.
   */
  public static void setPreference(String key, String value) {
    AppSettings.getPrefs().edit().putString(key, value).apply();
  }

  public static void setAllowAll(boolean b) {
    AppSettings.getPrefs().edit().putBoolean("allowAll", b).apply();
  }

  public static void setConnectAtSplash(boolean value) {
    AppSettings.getPrefs().edit().putBoolean("connectAtSplash", value).apply();
  }
  public static void setOurServerId(int value) {
    AppSettings.getPrefs().edit().putInt("ourServerId", value).apply();
  }

  public static void setDelayedFeedback() {
    AppSettings.getPrefs().edit().putBoolean("delayed_feedback", true).apply();
  }

  public static void setFr(boolean value) {
    AppSettings.getPrefs().edit().putBoolean("fr", value).apply();
  }

  public static void setInterstitialLoadAndBalance(int load, int balance) {
    AppSettings.getPrefs().edit().putInt("LoadInterstitial", load).putInt("balance", balance).apply();
  }

  public static void setLoadAtSplash(boolean b) {
    AppSettings.getPrefs().edit().putBoolean("loadAtSplash", b).apply();
  }

  /**
   * Each of the five values goes through its own editor and apply(), so they are saved as five
   * separate writes rather than one batch.
   */
  public static void setNextLaunchSettings(ServersResponse.NextLaunchSetting settings) {
    AppSettings.getPrefs().edit().putString("bannerSource", settings.getBanner()).apply();
    AppSettings.getPrefs().edit().putString("interstitialSource", settings.getInterstitial()).apply();
    AppSettings.getPrefs().edit().putString("rewardSource", settings.getReward()).apply();
    AppSettings.getPrefs().edit().putBoolean("initAdAtLoadTime", settings.getInitAdAtLoadTime()).apply();
    AppSettings.getPrefs().edit().putBoolean("loadAsFastAsPossible", settings.getLoadAsFastAsPossible()).apply();
  }

  /**
   * Only interstitialAd and nativeAd are written. Any other value, including null, leaves the
   * stored type unchanged.
   */
  public static void setOpenAppAdType(ServersResponse.OpenAppAdType value) {
    if (value == ServersResponse.OpenAppAdType.interstitialAd)
      AppSettings.getPrefs().edit().putString("openAppAdType", "interstitial").apply();
    else if (value == ServersResponse.OpenAppAdType.nativeAd)
      AppSettings.getPrefs().edit().putString("openAppAdType", "native").apply();
  }

  public static void setOpenAppGap(int value) {
    AppSettings.getPrefs().edit().putInt("openAppGap", value).apply();
  }

  public static void setOpenAppSkip(int value) {
    AppSettings.getPrefs().edit().putInt("openAppSkip", value).apply();
  }

  /**
   * Unboxing a null Integer here throws NullPointerException.
   */
  public static void setOverlayVersion(Integer ovv) {
    getPrefs().edit().putInt("ovv", ovv).apply();
  }

  public static void setRated() {
    AppSettings.getPrefs().edit().putBoolean("rated", true).apply();
  }


  public static void incrementConnectCount() {
    SharedPreferences.Editor editor = AppSettings.getPrefs().edit();
    editor.putInt("connect_count", AppSettings.getConnectCount() + 1).apply();
  }

  public static void setReconnectForReal(boolean value) {
    AppSettings.getPrefs().edit().putBoolean("reconnectForReal", value).apply();
  }

  public static void setTopicSubscribed(String tpN) {
    AppSettings.getPrefs().edit().putBoolean("topic_" + tpN, true).apply();
  }

  /**
   * Stores the given set under one key. The matching getter hands back the set the preferences
   * return, which Android's API says callers must not modify.
   */
  public static void setRestrictedApps(Set<String> appNames) {
    AppSettings.getPrefs().edit().putStringSet("restrictedApps", appNames).apply();
  }

  public static void setEss(Boolean value) {
    AppSettings.getPrefs().edit().putBoolean("ess", value).apply();
  }

  public static void setShowAfterConnect(boolean value) {
    AppSettings.getPrefs().edit().putBoolean("showAfterConnect", value).apply();
  }

  public static void setSsaEnabled(boolean enabled) {
    getPrefs().edit().putBoolean("ssa", enabled).apply();
  }

  public static void setShowOpenAppWhenLoaded(boolean showOpenAppWhenLoaded) {
    getPrefs().edit().putBoolean("showOpenAppWhenLoaded", showOpenAppWhenLoaded).apply();
  }

  public static String getPreference(String key) {
    return AppSettings.getPrefs().getString(key, "");
  }

  public static void setStartAndExitAd(boolean startAd, boolean exitAd) {
    AppSettings.getPrefs().edit().putBoolean("startAd", startAd).putBoolean("exitAd", exitAd).apply();
  }

  public static boolean isAllowAll() {
    return AppSettings.getPrefs().getBoolean("allowAll", true);
  }

  public static void setStopWaitingForAd(int time) {
    AppSettings.getPrefs().edit().putInt("stopWaitingForAd", time).apply();
  }

  public static boolean isConnectAtSplash() {
    return AppSettings.getPrefs().getBoolean("connectAtSplash", true);
  }

  public static void setTor(String tor) {
    AppSettings.getPrefs().edit().putString("tor", tor).apply();
  }

  public static int getConnectCount() {
    return AppSettings.getPrefs().getInt("connect_count", 0);
  }

  public static void setTunnelAllApps(boolean tunnelAllApps) {
    AppSettings.getPrefs().edit().putBoolean("tunnelAllApps", tunnelAllApps).apply();
  }

  /**
   * With nothing stored this returns 3, and getMode has the same default.
   */
  public static int getOurServerId() {
    return AppSettings.getPrefs().getInt("ourServerId", 3);
  }

  /**
   * Writes all three values in one editor, so one apply() saves them together.
   */
  public static void saveCredentials(String u, String p, String id) {
    AppSettings.getPrefs().edit()
        .putString("username", u)
        .putString("password", p)
        .putString("userId", id)
        .apply();
  }

  public static int getFeedbackCount() {
    // The default of 1 makes incrementFeedbackCount store 2 on its first call.
    return AppSettings.getPrefs().getInt("feedback", 1);
  }

  public static int getLaunchCount() {
    SharedPreferences prefs = AppSettings.getPrefs();
    return prefs.getInt("launch", 0);
  }

  public static boolean isLoadAtSplash() {
    return AppSettings.getPrefs().getBoolean("loadAtSplash", true);
  }

  public static int getMode() {
    return AppSettings.getPrefs().getInt("mode", 3);
  }

  /**
   * Returns the stored value, then saves it plus one. The first call returns 0 and the next
   * returns 1. There is no lock, so concurrent callers can receive the same id.
   */
  public static int nextNotificationId() {
    int notificationId = AppSettings.getPrefs().getInt("notificationId", 0);
    AppSettings.getPrefs().edit().putInt("notificationId", notificationId + 1).apply();
    return notificationId;
  }

  public static int getOpenAppGap() {
    return AppSettings.getPrefs().getInt("openAppGap", 1);
  }

  public static int getOpenAppSkip() {
    return AppSettings.getPrefs().getInt("openAppSkip", 5);
  }

  /**
   * The default is "interstitial", and any stored string other than "interstitial" maps to
   * nativeAd. Note that the return type is ServerManager.AdType, while the setter takes
   * ServersResponse.OpenAppAdType.
   */
  public static ServerManager.AdType getOpenAppAdType() {
    if (AppSettings.getPrefs().getString("openAppAdType", "interstitial").equals("interstitial"))
      return ServerManager.AdType.interstitialAd;
    return ServerManager.AdType.nativeAd;
  }

  public static boolean isReconnectForReal() {
    return AppSettings.getPrefs().getBoolean("reconnectForReal", false);
  }

  public static Set<String> getRestrictedApps() {
    return AppSettings.getPrefs().getStringSet("restrictedApps", new HashSet<>());
  }

  public static boolean isShowAfterConnect() {
    return AppSettings.getPrefs().getBoolean("showAfterConnect", true);
  }

  public static boolean isShowOpenAppWhenLoaded() {
    return AppSettings.getPrefs().getBoolean("showOpenAppWhenLoaded", false);
  }

  public static boolean isStartAd() {
    return AppSettings.getPrefs().getBoolean("startAd", false);
  }

  public static int getStopWaitingForAd() {
    return AppSettings.getPrefs().getInt("stopWaitingForAd", 5);
  }

  public static boolean isTunnelAllApps() {
    return AppSettings.getPrefs().getBoolean("tunnelAllApps", false);
  }

  public static String getUserId() {
    return AppSettings.getPrefs().getString("userId", "");
  }

  public static String getPassword() {
    return AppSettings.getPrefs().getString("password", "");
  }
}
