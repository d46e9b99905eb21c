/* Runs when a worldwide connect attempt ends without a connection (kind 3): retries with the next
 * server. A splash trigger retries non-interactively, so a final failure releases the splash. */
package unnamed;

import app.evdetec.free.ui.activities.NewSchoolActivity;

public final class RetryConnectAction implements Runnable {
    public final ConnectionController controller;
    public final NewSchoolActivity activity;
    public final StatusListener statusListener;
    public final ConnectTrigger trigger;
    public final SessionObserver sessionObserver;
    public final byte kind;

    public RetryConnectAction(ConnectionController controller, NewSchoolActivity activity, StatusListener statusListener,
                              ConnectTrigger trigger, SessionObserver sessionObserver, byte kind) {
        this.controller = controller;
        this.activity = activity;
        this.statusListener = statusListener;
        this.trigger = trigger;
        this.sessionObserver = sessionObserver;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean interactive = trigger != ConnectTrigger.CONNECT_AT_SPLASH && trigger != ConnectTrigger.CONNECT_AT_SPLASH_INTERNALLY;
        controller.retryConnect(activity, statusListener, sessionObserver, (NodeManager) controller.secondary, interactive, false);
    }
}
