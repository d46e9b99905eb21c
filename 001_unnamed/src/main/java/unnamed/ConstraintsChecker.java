/*
 * Checks the constraints of tracked work specs against the device's current network, charging and
 * battery state; an unmet check marks the waiting worker so a failing delegate is retried.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;

import androidx.work.Constraints;
import androidx.work.NetworkType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ConstraintsChecker {
    private final Context context;
    public final Executor taskExecutor;
    private final ConstraintTrackingWorker callback;
    /**
     * Guarded by this object's lock, since both replace and areAllConstraintsMet are synchronized,
     * so a check never sees a half-replaced list.
     */
    private final List<WorkSpecEntry> tracked = new ArrayList<>();

    public ConstraintsChecker(Context context, Executor taskExecutor, ConstraintTrackingWorker callback) {
        this.context = context;
        this.taskExecutor = taskExecutor;
        this.callback = callback;
    }

    /** Tracks exactly these specs from now on. */
    public synchronized void replace(List<WorkSpecEntry> specs) {
        // Clearing first drops specs that are no longer given; duplicates in specs are kept as
        // they come.
        tracked.clear();
        tracked.addAll(specs);
    }

    /** True when the tracked spec with this id has all its constraints met now. */
    public synchronized boolean areAllConstraintsMet(String id) {
        // Returns false at the first tracked spec with this id whose constraints fail. An id that
        // is not tracked, or an empty list, gives true.
        for (WorkSpecEntry spec : tracked) {
            if (spec.id.equals(id) && !isMet(spec.constraints)) {
                // The worker's h flag is set while holding its own lock g, so code that reads h
                // under the same lock sees a consistent value.
                synchronized (callback.g) {
                    callback.h = true;
                }
                return false;
            }
        }
        return true;
    }

    private boolean isMet(Constraints constraints) {
        // Network comes first, and NOT_REQUIRED skips the connectivity query entirely.
        if (constraints.getRequiredNetworkType() != NetworkType.NOT_REQUIRED && !hasNetwork(constraints.getRequiredNetworkType())) {
            return false;
        }
        // A null receiver only reads the last sticky battery broadcast; nothing stays registered.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            // With no battery data, the constraints count as met only when neither charging nor
            // battery-not-low is required.
            return !constraints.requiresCharging() && !constraints.requiresBatteryNotLow();
        }
        // Any non-zero plug type counts as charging; 0 means running on battery.
        int plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        if (constraints.requiresCharging() && plugged == 0) {
            return false;
        }
        if (constraints.requiresBatteryNotLow()) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // WorkManager counts the battery as low at 15% or below while not plugged in.
            if (plugged == 0 && level >= 0 && scale > 0 && level * 100 <= scale * 15) {
                return false;
            }
        }
        return true;
    }

    private boolean hasNetwork(NetworkType type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network leaves caps null, which fails the
        // check below.
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return false;
        }
        if (type == NetworkType.UNMETERED) {
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
        if (type == NetworkType.NOT_ROAMING) {
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
        }
        // Any other required type needs only an internet-capable active network.
        return true;
    }
}
