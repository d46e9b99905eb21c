/*
 * Constraint controller for work specs whose required network type is 5; it judges the
 * NetworkState values that come from its tracker.
 */
package constraints;

import android.os.Build;

import logging.Logger;

import model.WorkSpec;

import trackers.ConstraintsTracker;

import tracking.NetworkState;

public final class NetworkMeteredController extends ConstraintController {
    public static final String TAG = Logger.tag("NetworkMeteredCtrlr");

    @Override
    public final boolean isConstrained(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // Before API 26 only connectivity counts, so a connected network passes even when it is
        // unmetered. From API 26 on, a connected but unmetered network is still constrained, and
        // only a connected metered one passes.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.get().debugWithThrowables(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
            if (!networkState.connected) {
                return true;
            }
            return false;
        } else if (!networkState.connected || !networkState.metered) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isConstrainedBy(WorkSpec workSpec) {
        if (workSpec.constraints.requiredNetworkType == 5) {
            return true;
        }
        return false;
    }

    public NetworkMeteredController(ConstraintsTracker tracker) {
        super(tracker);
    }
}
