/*
 * Process-wide services of the app, one instance per process: the app facts the API calls send
 * (app id, version code, device id) and the in-memory state of the current run (appState).
 * get and config return the instance, made from the application context on first use.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.WeakHashMap;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class AppServices {
    private static final AppState state = new AppState();
    private static volatile AppServices instance;
    /** One coroutine scope per lifecycle, cancelled when that lifecycle is destroyed. */
    private static final WeakHashMap<Lifecycle, CoroutineScope> scopes = new WeakHashMap<>();

    public final Application application;
    public final String appId;
    /** The version code (4.6.0.5), which the backend compares against the oldest version it accepts. */
    public final String appVersion;
    public final String deviceId;
    /** The message the share buttons send: the app's store listing. */
    public final String shareText;
    /**
     * Whether the tunnel sends the app's own traffic direct (extra app.evdetec.free.DIRECT that
     * VpnConnector.startVpn hands to V2RayVpnService); false unless a session switches it on.
     */
    public volatile boolean direct;

    public AppServices(Application application) {
        this.application = application;
        this.appId = application.getPackageName();
        this.appVersion = "406000501";
        this.deviceId = HeaderBuilder.deviceId();
        this.shareText = "Stay safe online with Selvirio VPN: https://play.google.com/store/apps/details?id=" + appId;
    }

    public static AppServices get() {
        AppServices current = instance;
        if (current == null) {
            synchronized (AppServices.class) {
                current = instance;
                if (current == null) {
                    current = new AppServices((Application) AppContextHolder.getInstance().getApplicationContext());
                    instance = current;
                }
            }
        }
        return current;
    }

    public static AppServices config() {
        return get();
    }

    /** The app's analytics, for the screens that log events. */
    public static com.google.firebase.analytics.FirebaseAnalytics analytics() {
        return com.google.firebase.analytics.FirebaseAnalytics.getInstance(get().application);
    }

    public static AppState appState() {
        return state;
    }

    /**
     * The coroutine scope of a screen (the role of lifecycleScope): work runs on the main thread
     * and is cancelled when the screen's lifecycle is destroyed. Called on the main thread.
     */
    public static synchronized CoroutineScope scope(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        CoroutineScope scope = scopes.get(lifecycle);
        if (scope == null) {
            Job job = SupervisorKt.SupervisorJob(null);
            CoroutineScope created = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain().getImmediate()));
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                CoroutineScopeKt.cancel(created, null);
            } else {
                lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        CoroutineScopeKt.cancel(created, null);
                    }
                });
            }
            scopes.put(lifecycle, created);
            scope = created;
        }
        return scope;
    }
}
