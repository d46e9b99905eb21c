/* A connect request queued until the ads SDK has initialised; it runs the request only if no
 * newer connect request was made meanwhile (the controller's counter still holds its id). */
package unnamed;

import app.evdetec.free.ui.activities.NewSchoolActivity;

/**
 * Deferred connect that, when it finally runs, checks it is still the newest request and that its
 * activity is alive, then passes every captured argument unchanged to
 * ConnectionController.connect.
 */
public final class PendingConnect implements Runnable {
    public final ConnectionController controller;
    /**
     * Value of controller.counter when this request was queued; run compares the live counter
     * against it.
     */
    public final long requestId;
    public final NewSchoolActivity activity;
    public final StatusListener statusListener;
    public final LifecycleListener lifecycleListener;
    public final SessionObserver sessionObserver;
    public final NodeManager nodeManager;
    public final ConnectTrigger trigger;
    public final boolean userInitiated;

    public PendingConnect(ConnectionController controller, long requestId, NewSchoolActivity activity,
                          StatusListener statusListener, LifecycleListener lifecycleListener,
                          SessionObserver sessionObserver, NodeManager nodeManager, ConnectTrigger trigger,
                          boolean userInitiated) {
        this.controller = controller;
        this.requestId = requestId;
        this.activity = activity;
        this.statusListener = statusListener;
        this.lifecycleListener = lifecycleListener;
        this.sessionObserver = sessionObserver;
        this.nodeManager = nodeManager;
        this.trigger = trigger;
        this.userInitiated = userInitiated;
    }

    @Override
    public void run() {
        // A newer request changes the counter, so this stale one returns silently; a finishing or
        // destroyed activity also stops the connect.
        if (controller.counter != requestId || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        controller.connect(activity, statusListener, lifecycleListener, sessionObserver, nodeManager, trigger, userInitiated);
    }
}
