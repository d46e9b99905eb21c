/*
 * Sets up process-wide state when the app process starts and exposes it through static getters.
 * attachBaseContext installs MultiDex first. onCreate then registers lifecycle tracking, starts
 * Mobile Ads initialization, creates the ServerManager and AdManager objects, and brings up
 * Firebase and analytics. It continues by running StartupTasks, creating the OpenVPN notification
 * channels on API 26 and later, and initializing StatusListener, AppSetup, the shared typeface and
 * MMKV. The static fields stay null until onCreate reaches them, so other code should read them
 * only after the application has been created.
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

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvirio.vpn.utils.AppOpenManager;
import com.tencent.mmkv.MMKV;

import de.blinkt.openvpn.core.StatusListener;

import app.core.ServerManager;

import startup.StartupTasks;

import app.core.AdManager;

import setup.AppSetup;

/**
 * Also supplies WorkManager's configuration and receives activity lifecycle callbacks, of which
 * only the resume callback does anything.
 */
public class NetApplication extends MultiDexApplication implements androidx.work.Configuration.Provider, Application.ActivityLifecycleCallbacks {
    /**
     * Assigned near the end of onCreate, after most startup calls, so getInstance() returns null
     * until then.
     */
    private static NetApplication instance;
    private static ServerManager appComponent;
    private static AdManager appModule;
    /**
     * Set on each resume and never cleared on pause or destroy, so it holds the most recently
     * resumed activity even after that activity has stopped.
     */
    private Activity currentActivity;
    public static boolean enabled = false;
    /**
     * pauseAds() sets it and resume() clears it; it is a plain static with no synchronization
     * between threads.
     */
    private static boolean adsPaused = false;


    public static FirebaseAnalytics analytics;

    public static Typeface appTypeface;


    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {

        // Builds WorkManager's default configuration, with no custom executor or worker factory.
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        // Runs after super so the base context exists; on API 21 and later MultiDex.install does
        // nothing because the platform loads all dex files itself.
        MultiDex.install(this);


    }


    /**
     * Creates three channels with ids openvpn_bg (minimum importance, lights off), status (low
     * importance, blue light) and openvpn_userreq (high importance, vibration). Re-creating an
     * existing channel on every start is allowed, and the system keeps any importance the user has
     * chosen.
     */
    @TargetApi(26)
    private void createNotificationChannels() {
        // Create the NotificationChannels
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String name = getString(R.string.channel_name_ovpn);
        NotificationChannel mChannel =
                new NotificationChannel("openvpn_bg", name, NotificationManager.IMPORTANCE_MIN);
        mChannel.setDescription(getString(R.string.channel_description_ovpn));
        mChannel.enableLights(false);
        mChannel.setLightColor(Color.DKGRAY);
        mNotificationManager.createNotificationChannel(mChannel);

        name = getString(R.string.channel_name_status);
        mChannel = new NotificationChannel("status", name, NotificationManager.IMPORTANCE_LOW);

        mChannel.setDescription(getString(R.string.channel_description_status));
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        mNotificationManager.createNotificationChannel(mChannel);

        name = getString(R.string.channel_name_userreq);
        mChannel =
                new NotificationChannel("openvpn_userreq", name,
                        NotificationManager.IMPORTANCE_HIGH);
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
        return instance;
    }

    public static boolean isAdsPaused() {
        return adsPaused;
    }

    public static void resume() {
        NetApplication.adsPaused = false;
    }

    /**
     * Completion callback for MobileAds.initialize: mutes all ad audio, then constructs an
     * AppOpenManager with the application returned by getInstance().
     */
    private static void muteAdsAndOpenManager(InitializationStatus initializationStatus) {
        MobileAds.setAppMuted(true);
        new AppOpenManager(NetApplication.getInstance());
    }

    public static void pauseAds() {
        NetApplication.adsPaused = true;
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
        this.currentActivity = activity;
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




        registerActivityLifecycleCallbacks(this);



        // Initialization continues in the background, and muteAdsAndOpenManager runs when it
        // completes.
        MobileAds.initialize(this, NetApplication::muteAdsAndOpenManager);




        appComponent = new ServerManager();
        appModule = new AdManager();



        FirebaseApp.initializeApp(this);
        analytics = FirebaseAnalytics.getInstance(this);
        StartupTasks.run();

        // NotificationChannel exists only from API 26, so older devices skip channel setup.
        if (Build.VERSION.SDK_INT >= 26) {

            createNotificationChannels();
        }


        //Initialize OpenVpn Class
        new StatusListener().init(getApplicationContext());
        AppSetup.getInstance(this).apply(this);
        instance = this;
        appTypeface =  Typeface.createFromAsset(getAssets(),"font/rounded_elegance.ttf");
        MMKV.initialize(this);





    }


}
