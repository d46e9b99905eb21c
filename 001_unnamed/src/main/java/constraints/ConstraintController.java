/*
 * Base for controllers that decide, from a state value tracked by a ConstraintsTracker, whether
 * their work specs may run. setTrackedWorkSpecs keeps the ids of the specs that a subclass accepts
 * through isConstrainedBy, and registers or unregisters this controller with the shared tracker.
 * notifyListener then uses isConstrained on the latest state to report those ids as met or not met
 * to a NetworkConstraintsHandler. The tracker's lock guards its listener set and current state,
 * and the handler's lock guards its callback.
 */
package constraints;

import java.util.ArrayList;

import logging.Logger;

import model.WorkSpec;

import trackers.ConstraintsTracker;

import tracking.ConstraintCallback;
import tracking.NetworkConstraintsHandler;

abstract public class ConstraintController {
    public final ConstraintsTracker tracker;
    /**
     * String ids of the tracked specs this controller applies to, rebuilt on every
     * setTrackedWorkSpecs call.
     */
    public final ArrayList matchingWorkSpecIds = new ArrayList();
    /**
     * The last tracker state copied in; it stays null until the controller is first registered,
     * and a null state is reported as not met.
     */
    public Object state;
    public ConstraintListener listener;

    public ConstraintController(ConstraintsTracker tracker) {
        this.tracker = tracker;
    }

    public abstract boolean isConstrainedBy(WorkSpec workSpec);

    public abstract boolean isConstrained(Object state);

    public final void setTrackedWorkSpecs(Iterable iterable) {
        matchingWorkSpecIds.clear();
        for (WorkSpec constrained : (Iterable<WorkSpec>) iterable) {
            if (isConstrainedBy(constrained)) {
                matchingWorkSpecIds.add(constrained.id);
            }
        }
        if (matchingWorkSpecIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            synchronized (tracker.lock) {
                // listeners.add returns false when this controller is already registered, so a
                // repeated call neither restarts tracking nor rereads the state.
                if (tracker.listeners.add(this)) {
                    // The first listener reads the initial state and starts the tracking.
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.readInitialState();
                        Logger.get().debug(ConstraintsTracker.TAG,
                                String.format("%s: initial state = %s", tracker.getClass().getSimpleName(), tracker.currentState));
                        tracker.startTracking();
                    }
                    Object current = state = tracker.currentState;
                    notifyListener(listener, current);
                }
            }
        }
        // Runs on every call; with no matching ids, notifyListener returns at once.
        notifyListener(listener, state);
    }

    public final void notifyListener(ConstraintListener callback, Object obj) {
        if (!matchingWorkSpecIds.isEmpty() && callback != null) {
            // The not-met case passes the whole id list. The met case asks the handler about each
            // id and passes only those for which areConstraintsMet is true: ids a and b with only
            // b met give onConstraintsMet([b]).
            if (obj == null || isConstrained(obj)) {
                // callback must be a NetworkConstraintsHandler, or the cast throws
                // ClassCastException.
                NetworkConstraintsHandler handler = (NetworkConstraintsHandler) callback;
                synchronized (handler.lock) {
                    ConstraintCallback constraintCallback = handler.callback;
                    if (constraintCallback != null) {
                        constraintCallback.onConstraintsNotMet(matchingWorkSpecIds);
                    }
                }
            } else {
                NetworkConstraintsHandler handler = (NetworkConstraintsHandler) callback;
                synchronized (handler.lock) {
                    ArrayList metIds = new ArrayList<>();
                    int size = matchingWorkSpecIds.size();
                    int i = 0;
                    while (i < size) {
                        Object item = matchingWorkSpecIds.get(i);
                        i++;
                        String id = (String) item;
                        if (handler.areConstraintsMet(id)) {
                            Logger.get().debug(NetworkConstraintsHandler.TAG, "Constraints met for " + id);
                            metIds.add(id);
                        }
                    }
                    ConstraintCallback constraintCallback = handler.callback;
                    if (constraintCallback != null) {
                        constraintCallback.onConstraintsMet(metIds);
                    }
                }
            }
        }
    }
}
