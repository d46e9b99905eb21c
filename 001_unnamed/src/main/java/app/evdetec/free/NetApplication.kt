/*
 * Acts as the application class: it loads a native library and initializes storage and startup
 * components, then, in the main process only, sets up analytics, lifecycle tracking, a font and a
 * background purchase check. Activity callbacks track the most recently started activity. The
 * process-wide onStart uses that activity to show a preloaded app-open ad, or to request one, when
 * the app returns to the foreground. Memory-trim levels are written to Crashlytics as a custom
 * key.
 */
package app.evdetec.free

import ads2.AppOpenAdManager
import ads2.FullScreenAdCallback
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import base.BaseApplication
import com.google.android.gms.internal.measurement.a5_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ironsource.mediationsdk.d0_2
import com.tencent.mmkv.MMKV
import core.ApplicationComponent
import fonts.AppFonts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import startup.AppInitializer

class NetApplication : BaseApplication(),
    Application.ActivityLifecycleCallbacks,
    DefaultLifecycleObserver, ApplicationComponent {

    companion object {
        var isReady = false
        var appOpenAdManager: AppOpenAdManager? = null
        /**
         * Assigned only in onCreate of the main process; reading it in any other process throws
         * UninitializedPropertyAccessException.
         */
        lateinit var analytics: FirebaseAnalytics

        private val primaryLazy = a5_2.p(d0_2(17))
        private val secondaryLazy = a5_2.p(d0_2(18))
        private val crashlyticsLazy = a5_2.p(d0_2(19))
        /**
         * Each call overwrites the value stored under key, so reports show only the latest value.
         */
        fun setCrashKey(key: String, value: String) {
            (crashlyticsLazy.value as FirebaseCrashlytics).setCustomKey(key, value)
        }
    }

    lateinit var  activityManager: ActivityManager

    /**
     * Volatile because activity callbacks write it and onStart reads it; null means no activity is
     * currently started.
     */
    @Volatile
    private var currentActivity: Activity? = null

    private val job = Job()
    /**
     * Everything launched here is cancelled together when job is cancelled in onTerminate.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)


    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        Log.i("app", "attachBaseContext called")

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {

        currentActivity = activity

    }

    /**
     * Clears only if the stopping activity is the tracked one: when A opens B, B starts before A
     * stops, so A's stop must not drop B.
     */
    override fun onActivityStopped(activity: Activity) {
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    override fun onCreate() {
        super.onCreate()

        // setFileDescriptor sits inside the try, so it runs only after a successful load; a link
        // failure is recorded and startup continues.
        try {
            System.loadLibrary("libc-utils")
            setFileDescriptor()
        } catch (e: UnsatisfiedLinkError) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("MyApplication", "Failed to load native library: ${e.message}")
        }

        // MMKV and AppInitializer run before the process check, so they initialize in every
        // process of the app.
        MMKV.initialize(this)

        AppInitializer.initialize(this)

        // Only the main process continues with app-wide setup
        val processName: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getProcessName()
        } else {
            val pid = Process.myPid()
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // If no entry matches, the name is empty, which fails the check below and skips
            // main-process setup.
            am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
                ?: ""
        }
        if (processName != packageName) return

        analytics = FirebaseAnalytics.getInstance(this)
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        AppFonts.roundedTypeface = Typeface.createFromAsset(assets, "font/rounded_elegance.ttf")
        // Runs on the IO dispatcher so onCreate returns without waiting for the purchase check.
        scope.launch(Dispatchers.IO) { initWork() }
    }

    private suspend fun initWork() {
        val purchase = Purchase(this)
        // single suspends until the flow completes and throws if it emitted no value or more than
        // one.
        val isPurchased = purchase.isSubscribePurchased.single()
    }
    override fun onCreate(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        // Depends on onActivityStarted having recorded an activity; with no activity or no ad
        // manager, nothing is shown.
        val activity = currentActivity ?: return

        val adManager = appOpenAdManager ?: return
        val cb: () -> Unit = {}
        if (adManager.isShowingAd) {
            return
        } else {
            val ad = adManager.appOpenAd
            if (ad != null) {
                ad.fullScreenContentCallback = FullScreenAdCallback(adManager, cb, activity)

                // Set before show so that a second foreground event while this ad is up returns at
                // the check above.
                adManager.isShowingAd = true

                ad.show(activity)
            } else {
                // With no loaded ad, a load is requested instead, so a later foreground event can
                // show it.
                adManager.loadAd(activity)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onTerminate() {
        job.cancel(null)
        super.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Levels not listed leave the previous key value in place; each listed level replaces it.
        when (level) {
            TRIM_MEMORY_COMPLETE -> setCrashKey("trim_memory", "COMPLETE")
            TRIM_MEMORY_MODERATE -> setCrashKey("trim_memory", "MODERATE")
            TRIM_MEMORY_BACKGROUND -> setCrashKey("trim_memory", "BACKGROUND")
            TRIM_MEMORY_UI_HIDDEN -> setCrashKey("trim_memory", "UI_HIDDEN")
            TRIM_MEMORY_RUNNING_CRITICAL -> setCrashKey("trim_memory", "RUNNING_CRITICAL")
            TRIM_MEMORY_RUNNING_LOW -> setCrashKey("trim_memory", "RUNNING_LOW")
            TRIM_MEMORY_RUNNING_MODERATE -> setCrashKey("trim_memory", "RUNNING_MODERATE")
        }
    }

    private external fun setFileDescriptor()
}
