/* The connect flow's view of the ads SDK: whether it has finished setting up (connect requests made
 * before that wait in pendingTasks and run, in order, once it has), the per-server ad states of the
 * connect ad gate, and the server and group the ads are currently selected for. Setting up means
 * AdManager2's placement catalog was tried and the ads bootstrap it starts is no longer loading;
 * with no ad units stored there is nothing to wait for. */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdsManager {
    private static AdsManager instance;

    public final Application application;
    public volatile boolean initialized;
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();
    public AdStateRegistry registry = new AdStateRegistry();
    public final Selection selection = new Selection();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean recheckPosted;

    private AdsManager(Application application) {
        this.application = application;
    }

    /** The one instance of the process; each call checks again whether the SDK is set up. */
    public static synchronized AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager((Application) context.getApplicationContext());
        }
        instance.checkInitialized();
        return instance;
    }

    /**
     * Once the ads SDK is set up, marks this ready and runs the waiting tasks in order; while its
     * bootstrap is loading, looks again every 250 ms on the main thread.
     */
    public void checkInitialized() {
        ArrayList<Runnable> tasks;
        synchronized (this) {
            if (initialized) {
                return;
            }
            AdManager2.initialize(application);
            if (AdsSdk.state.getValue() == BootstrapLoading.INSTANCE) {
                if (!recheckPosted) {
                    recheckPosted = true;
                    mainHandler.postDelayed(this::recheck, 250L);
                }
                return;
            }
            initialized = true;
            tasks = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    private void recheck() {
        synchronized (this) {
            recheckPosted = false;
        }
        checkInitialized();
    }

    /** Drops the consumed ad states, so the next gate for those servers loads a fresh ad. */
    public void reload() {
        AdStateRegistry current = registry;
        if (current == null) {
            return;
        }
        synchronized (current) {
            Iterator<AdState> states = current.states.values().iterator();
            while (states.hasNext()) {
                if (states.next().consumed) {
                    states.remove();
                }
            }
        }
    }
}
