/*
 * Constraint controller for work specs whose required network type is 4; the state counts as
 * constrained unless the network is both connected and not roaming.
 */
package constraints;

import logging.Logger;

import model.WorkSpec;

import trackers.ConstraintsTracker;

import tracking.NetworkState;

public final class NetworkNotRoamingController extends ConstraintController {
    static {
        Logger.tag("NetworkNotRoamingCtrlr");
    }

    @Override
    public final boolean isConstrained(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // Example: a connected but roaming network has notRoaming false, so this returns true and
        // the specs are reported as not met.
        if (!networkState.connected || !networkState.notRoaming) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isConstrainedBy(WorkSpec workSpec) {
        if (workSpec.constraints.requiredNetworkType == 4) {
            return true;
        }
        return false;
    }

    public NetworkNotRoamingController(ConstraintsTracker tracker) {
        super(tracker);
    }
}
