/*
 * Sets up libraries, ads, analytics and background work when the process starts, and follows
 * activities through their lifecycle. attachBaseContext installs multidex support before anything
 * else. onCreate runs shared setup in every process but returns early outside the main one; in the
 * main process it starts coroutines on appScope, initializes the ad and reporting singletons and
 * registers for activity callbacks. Those callbacks apply window insets, keep currentActivity on
 * the visible activity, and tie a window focus listener to each activity from creation to
 * destruction.
 */
package app.evdetec.free;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.AdListenerAdapter;
import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.ApkSignatureUtils;
import unnamed.AppContextHolder;
import unnamed.AppCoroutineScope;
import unnamed.AppLifecycleObserver;
import unnamed.AppLifecycleRegistry;
import unnamed.Api30WindowInsets;
import unnamed.Api35WindowInsets;
import unnamed.Call2;
import unnamed.CheckUtils;
import unnamed.ContinuationUtils;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopeUtil;
import unnamed.CoroutineTask;
import unnamed.DispatchersHolder;
import unnamed.EventLogger;
import unnamed.HeaderBuilder;
import unnamed.ImageViewHelper;
import unnamed.IoDispatcher;
import unnamed.JobHandle;
import unnamed.LazyHolder;
import unnamed.LegacyWindowInsets;
import unnamed.LifecycleHost;
import unnamed.MainDispatchers;
import unnamed.ModernWindowInsets;
import unnamed.MultiDexHelper;
import unnamed.NetworkProbeManager;
import unnamed.ResumeRunnable;
import unnamed.ResumableTask;
import unnamed.SdkBootstrap;
import unnamed.StateMessage;
import unnamed.StringFunctionsKt;
import unnamed.SwitchingSupplier;
import unnamed.ViewInsetsHelper;
import unnamed.WindowCompatHelper;
import unnamed.WindowFocusListener;
import unnamed.WorldwideReporter;

public final class NetApplication extends Application
        implements Application.ActivityLifecycleCallbacks, AppLifecycleObserver {

    /**
     * Skips destroyed activities, then picks the insets handler by SDK level: 35 and up, 30 to 34,
     * 26 to 29, or older. Every variant gets the same window and WindowCompatHelper, and the same
     * two calls follow.
     */
    public static void configureWindowInsets(
            Activity activity) {
        if (activity.isDestroyed()) return;

        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        WindowCompatHelper windowCompat = new WindowCompatHelper(decorView);

        Call2 insetsManager = Build.VERSION.SDK_INT >= 35
                ? new Api35WindowInsets(window, windowCompat)
                : Build.VERSION.SDK_INT >= 30
                ? new Api30WindowInsets(window, windowCompat)
                : Build.VERSION.SDK_INT >= 26
                ? new ModernWindowInsets(window, windowCompat)
                : new LegacyWindowInsets(window, windowCompat);

        insetsManager.applyDefaults();
        insetsManager.setBehavior(1);
    }

    public ActivityManager activityManager;

    /**
     * Parent job of appScope; cancelling it in onTerminate cancels every coroutine launched from
     * onCreate.
     */
    public final JobHandle appJob;

    public final AppCoroutineScope appScope;

    /**
     * Volatile, so other threads see the latest value; it is set when an activity starts and
     * cleared only when that same activity stops.
     */
    public volatile Activity currentActivity;

    /**
     * Maps each created activity to its focus listener so onActivityDestroyed can unregister that
     * exact instance; each entry keeps its activity referenced until destruction.
     */
    public final LinkedHashMap
            windowListeners = new LinkedHashMap();

    public NetApplication() {
        appJob = CheckUtils.createJob();
        DispatchersHolder dispatchers = MainDispatchers.dispatcher;
        // The getClass() calls here and below serve as null checks: they throw
        // NullPointerException on null, and their results are unused.
        dispatchers.getClass();
        appScope = CoroutineScopeUtil.create(ContinuationUtils.plus(dispatchers, appJob));
    }

    public static final LazyHolder
            appLazy = new LazyHolder(new SwitchingSupplier((byte) 27));

    public static final LazyHolder
            sharedLazy = new LazyHolder(new SwitchingSupplier((byte) 28));

    public static final LazyHolder
            crashlyticsHolder = new LazyHolder(new SwitchingSupplier((byte) 29));

    public static boolean initialized;
    /** True while one of the app's screens is resumed; the screens set it in onResume/onPause. */
    public static volatile boolean inForeground;
    public static FirebaseAnalytics analytics;

    private final native void setFileDescriptor();

    /**
     * The holder's value is cast to FirebaseCrashlytics, so its supplier must produce one; v must
     * not be null.
     */
    public static void setCrashKey(String s, String v) {
        v.getClass();
        Object value = crashlyticsHolder.getValue();
        value.getClass();
        ((FirebaseCrashlytics) value).setCustomKey(s, v);
    }

    @Override
    public final void attachBaseContext(Context ctx) {
        ctx.getClass();
        // installMultiDex calls super.attachBaseContext itself, so the base context is attached
        // before the calls below that use it.
        installMultiDex(ctx);
        getSystemService(ConnectivityManager.class);
        ApkSignatureUtils.getNativeDiagnosticsFile(this);
        Log.i("app", "attachBaseContext called");
    }

    public final void installMultiDex(Context ctx) {
        // Must come first, because getApplicationInfo and the install step need the attached base
        // context.
        super.attachBaseContext(ctx);
        HashSet
                installedApk = MultiDexHelper.installedApks;
        Log.i("MultiDex", "Installing application");

        if (MultiDexHelper.vmHasMultidex) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            return;
        }

        try {
            ApplicationInfo appInfo = null;
            try {
                appInfo = getApplicationInfo();
            } catch (RuntimeException runtime) {
                Log.w(
                        "MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        runtime);
            }

            if (appInfo == null) {
                Log.i("MultiDex", "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                return;
            }

            // Installs from the source APK and the data directory. Any failure is logged and
            // rethrown as a RuntimeException, so startup fails instead of continuing.
            MultiDexHelper.install(
                    this,
                    new File(appInfo.sourceDir),
                    new File(appInfo.dataDir)
            );
        } catch (Exception e) {
            Log.e("MultiDex", "MultiDex installation failure", e);
            throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
        }

        Log.i("MultiDex", "install done");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ApkSignatureUtils.getNativeDiagnosticsFile(this);

        // A missing library or native method is recorded to Crashlytics and logged, and startup
        // continues without setFileDescriptor having run.
        try {
            System.loadLibrary("libc-utils");
            setFileDescriptor();
        } catch (UnsatisfiedLinkError e) {
            Throwable throwable = e;
            FirebaseCrashlytics.getInstance().recordException(throwable);
            Log.e("MyApplication", "Failed to load native library: " + throwable.getMessage());
        }

        // This setup, like the native load above, runs in every process of the app, before the
        // process-name check.
        MMKV.initialize(this);
        AppContextHolder.initialize(this);
        ApkSignatureUtils.initialize();

        List<ActivityManager.RunningAppProcessInfo>
                processInfoList;
        String processName = null;
        // From API 28 the name is read directly. On older levels it is found by matching this
        // process id in the running-process list, and it stays null if the list is null or has no
        // match.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            int pid = android.os.Process.myPid();
            Object serviceObj = getSystemService("activity");
            serviceObj.getClass();
            ActivityManager.RunningAppProcessInfo targetProcess = null;
            processInfoList = ((ActivityManager) serviceObj).getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                    boolean
                            isMyPid = info.pid == pid;
                    if (isMyPid) {
                        targetProcess = info;
                        break;
                    }
                }
                if (targetProcess != null) {
                    processName = targetProcess.processName;
                }
            }
        }
        // Only the process whose name equals the package name goes past this point, so other
        // processes skip ads, analytics and the background tasks.
        if (!HeaderBuilder.areEqual(processName, getPackageName())) {
            return;
        }
        DispatchersHolder defaultDispatcher = MainDispatchers.dispatcher;
        // Runs on IoDispatcher within appScope, so it stays off the main thread and is cancelled
        // together with appJob.
        CoroutineLauncher.launch(
                appScope,
                IoDispatcher.instance,
                null,
                new CoroutineTask(this, null, (byte) 7),
                2
        );

        // Locking on the class makes the check and the creation atomic, so concurrent callers
        // never build two instances.
        synchronized (WorldwideReporter.class) {
            if (WorldwideReporter.instance == null) {
                WorldwideReporter.instance = new WorldwideReporter(getApplicationContext());
            }
        }

        NetworkProbeManager.getInstance(this);
        AdManager2 adManager2 = AdManager2.INSTANCE;
        AdManager adManager = AdManager.INSTANCE;
        EventLogger.log("vpn_warm_app_open");

        SwitchingSupplier updateBlock = new SwitchingSupplier((byte) 1);

        // The SDK bootstrap, the listener and its lifecycle registration happen once per process
        // under AdManager.LOCK; a later call finds adListener already set and skips all three.
        synchronized (AdManager.LOCK) {
            if (AdManager.adListener == null) {
                SdkBootstrap sdkBootstrap = SdkBootstrap.INSTANCE;
                SdkBootstrap.initialize(this);
                AdListenerAdapter myAdListener = new AdListenerAdapter(updateBlock);
                AdManager.adListener = myAdListener;
                AppLifecycleRegistry.instance.observers.addObserver(myAdListener);
            }
        }

        AdManager2.initialize(this);
        FirebaseAnalytics em = FirebaseAnalytics.getInstance(this);
        em.getClass();
        analytics = em;

        // From here on this object receives the activity callbacks below, plus the LifecycleHost
        // callbacks, which do nothing.
        registerActivityLifecycleCallbacks(this);
        AppLifecycleRegistry.instance.observers.addObserver(this);

        Object serviceObj = getSystemService("activity");
        serviceObj.getClass();
        this.activityManager = (ActivityManager) serviceObj;

        // Stored in a static field of HeaderBuilder and shared for the whole process.
        HeaderBuilder.appTypeface = Typeface.createFromAsset(getAssets(), "font/rounded_elegance.ttf");

        // Started last, once analytics, ads and the activity manager are set, using the same scope
        // and dispatcher as the first task.
        CoroutineLauncher.launch(
                appScope,
                IoDispatcher.instance,
                null,
                new ResumableTask(this, null, (byte) 12),
                2
        );
    }

    @Override
    public final void onTerminate() {
        appJob.cancel(null);
        super.onTerminate();
    }

    @Override
    public final void onCreate(
            LifecycleHost lifecycleHost) {
    }

    @Override
    public final void onResume(
            LifecycleHost lifecycleHost) {
    }

    @Override
    public final void onStart(
            LifecycleHost lifecycleHost) {
    }

    @Override
    public final void onStop(
            LifecycleHost lifecycleHost) {
    }

    @Override
    public final void onDestroy(
            LifecycleHost lifecycleHost) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        configureWindowInsets(activity);

        // Activities whose class name starts with this prefix get an insets listener on their
        // content view, and requestApplyInsets makes it run without waiting for the next insets
        // change.
        boolean startsWith = StringFunctionsKt.startsWithOptionalCase(
                activity.getClass().getName(),
                "app.evdetec.free.ui.activities.",
                false
        );

        if (startsWith) {
            View content = activity.findViewById(android.R.id.content);
            WeakHashMap
                    views = ImageViewHelper.viewMap;
            ViewInsetsHelper.setInsetsListener(content, new StateMessage((byte) 4));
            content.requestApplyInsets();
        }

        // A new listener is made for each activity and stored in windowListeners, so
        // onActivityDestroyed can remove the same one.
        WindowFocusListener listener = new WindowFocusListener(this, activity);
        windowListeners.put(activity, listener);
        activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnWindowFocusChangeListener(listener);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getClass();
        configureWindowInsets(activity);
        // Insets are reapplied on every resume; ResumeRunnable is posted to the decor view so it
        // runs on the main thread after this callback returns.
        activity.getWindow().getDecorView().post(new ResumeRunnable(this, activity));
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        Activity last = currentActivity;
        // Compared by identity, so a late stop does not clear the next activity: when moving from
        // A to B, B starts, then A stops, and currentActivity stays B.
        if (last == activity) {
            currentActivity = null;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle b) {
        activity.getClass();
        b.getClass();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
        // remove returns null when no listener was stored, and then nothing is unregistered.
        ViewTreeObserver.OnWindowFocusChangeListener currentListener = (ViewTreeObserver.OnWindowFocusChangeListener) windowListeners.remove(activity);
        if (currentListener != null) {
            ViewTreeObserver vto = activity.getWindow().getDecorView().getViewTreeObserver();
            // A tree observer that is no longer alive throws on removal, so the listener is
            // removed only from a live one.
            if (vto.isAlive()) {
                vto.removeOnWindowFocusChangeListener(currentListener);
            }
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Every ComponentCallbacks2 level is written under the same crash key, so only the latest
        // one is kept; any other value leaves the key unchanged.
        switch (level) {
            case 80:
                setCrashKey("trim_memory", "COMPLETE");
                break;
            case 60:
                setCrashKey("trim_memory", "MODERATE");
                break;
            case 40:
                setCrashKey("trim_memory", "BACKGROUND");
                break;
            case 20:
                setCrashKey("trim_memory", "UI_HIDDEN");
                break;
            case 15:
                setCrashKey("trim_memory", "RUNNING_CRITICAL");
                break;
            case 10:
                setCrashKey("trim_memory", "RUNNING_LOW");
                break;
            case 5:
                setCrashKey("trim_memory", "RUNNING_MODERATE");
                break;
        }
    }
}
