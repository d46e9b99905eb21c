/*
 * Static helpers that wrap platform calls, one for building a route discovery preference and one
 * for reading the app's process exit history.
 */
package app.evdetec.free.ui.activities;

import android.app.ActivityManager;
import android.media.RouteDiscoveryPreference;

import com.google.android.gms.internal.ads.d61;

import java.util.List;

public abstract class RouteUtils {
    public static RouteDiscoveryPreference.Builder createBuilder(d61 builder) {
        // The second argument, false, is the builder's active-scan flag.
        return new RouteDiscoveryPreference.Builder(builder, false);
    }

    public static void doNothing() {
    }

    public static void buildPreference(RouteDiscoveryPreference.Builder preference) {
        preference.build();
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager) {
        // A null package, a pid of 0 and a maximum of 0 request all recorded exits for the
        // caller's packages, with no limit.
        return activityManager.getHistoricalProcessExitReasons((String) null, 0, 0);
    }
}
