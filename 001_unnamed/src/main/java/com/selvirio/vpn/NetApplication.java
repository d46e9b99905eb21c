/*
 * Builds process-wide state when the app starts and hands it out through static accessors.
 * onCreate creates the ServerManager and AdManager objects and starts the Mobile Ads SDK,
 * analytics, startup tasks, notification channels and MMKV, then stores itself as the shared
 * instance. Because it registers itself for activity lifecycle callbacks, it can remember the most
 * recently resumed activity. Other code sets a static ads-paused flag with pauseAds and resume and
 * reads it with isAdsPaused. It also gives WorkManager its configuration.
 */
package com.selvirio.vpn;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvirio.vpn.utils.AppOpenManager;
import com.tencent.mmkv.MMKV;

import de.blinkt.openvpn.core.o_2;

import base.BaseApplication;
import base.ContextInstaller;
import app.core.AdManager;
import app.core.ServerManager;
import lifecycle.AppLifecycleTracker;
import startup.StartupInitializer;

public class NetApplication extends BaseApplication implements androidx.work.Configuration.Provider, Application.ActivityLifecycleCallbacks {
    public static boolean enabled = false;
    /**
     * Set only in onActivityResumed and never cleared, so it holds the last resumed activity even
     * after that activity pauses or is destroyed. It is null until the first resume.
     */
    private Activity currentActivity;
    /**
     * Assigned near the end of onCreate, so getInstance() returns null to anything that runs
     * before that step.
     */
    private static NetApplication instance;
    private static ServerManager appComponent;
    private static AdManager appModule;
    public static Typeface appTypeface;
    public static FirebaseAnalytics analytics;
    /**
     * Starts false. pauseAds sets it, resume clears it, and isAdsPaused reports it.
     */
    private static boolean adsPaused = false;

    /**
     * Registers three channels of falling importance: background (minimum, lights off), status
     * (low, blue light) and user request (high, vibration on). A notification must be posted with
     * one of these string IDs to land in the matching channel.
     */
    @TargetApi(26)
    private void createNotificationChannels() {
        // Create the  notification channels
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Background message
        CharSequence name = getString(R.string.channel_name_background);
        NotificationChannel mChannel = new NotificationChannel("openvpn_bg", name, NotificationManager.IMPORTANCE_MIN);
        mChannel.setDescription(getString(R.string.channel_description_background));
        mChannel.enableLights(false);
        mChannel.setLightColor(Color.DKGRAY);
        mNotificationManager.createNotificationChannel(mChannel);


        // Connection status change messages
        name = getString(R.string.channel_name_status);
        mChannel = new NotificationChannel("status", name, NotificationManager.IMPORTANCE_LOW);
        mChannel.setDescription(getString(R.string.channel_description_status));
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        mNotificationManager.createNotificationChannel(mChannel);


        name = getString(R.string.channel_name_userreq);
        mChannel = new NotificationChannel("openvpn_userreq", name, NotificationManager.IMPORTANCE_HIGH);
        mChannel.setDescription(getString(R.string.channel_description_userreq));
        mChannel.enableVibration(true);
        mChannel.setLightColor(Color.CYAN);
        mNotificationManager.createNotificationChannel(mChannel);

    }

    public static AdManager getAppModule() {
        return appModule;
    }

    public static ServerManager getAppComponent() {
        return appComponent;
    }

    public static NetApplication getInstance() {
        return NetApplication.instance;
    }

    public static boolean isAdsPaused() {
        return adsPaused;
    }

    /**
     * Runs as the Mobile Ads initialization callback. It mutes ad audio for the whole app, then
     * creates an AppOpenManager for the shared instance. The new object is not stored here.
     */
    private static void muteAdsAndOpenManager(InitializationStatus initializationStatus) {
        MobileAds.setAppMuted(true);
        new AppOpenManager(NetApplication.getInstance());
    }

    public static void resume() {
        adsPaused = false;
    }

    public static void pauseAds() {
        adsPaused = true;
    }

    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the base context is attached before ContextInstaller receives
        // this application.
        super.attachBaseContext(base);
        ContextInstaller.install(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The only lifecycle callback here that does any work. Every other callback is empty.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first in onCreate, before the remaining startup steps run.
        registerActivityLifecycleCallbacks(this);
        // Returns at once. muteAdsAndOpenManager runs later, once the SDK reports that
        // initialization is complete.
        MobileAds.initialize(this, NetApplication::muteAdsAndOpenManager);
        appComponent = new ServerManager();
        appModule = new AdManager();
        com.google.firebase.d_2.p(this);
        analytics = FirebaseAnalytics.getInstance(this);
        StartupInitializer.initialize();
        // NotificationChannel exists only from API 26, which matches the @TargetApi(26) on
        // createNotificationChannels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
        }
        new o_2().d(getApplicationContext());
        AppLifecycleTracker.getInstance(this).register(this);
        instance = this;
        appTypeface = Typeface.createFromAsset(getAssets(), "font/rounded_elegance.ttf");
        MMKV.initialize(this);
    }
}
