/* A connect started later on the main looper (kind 1): VpnConnector.startVpn with the arguments
 * startVpnDelayed was given. */
package unnamed;

import android.content.Context;

/**
 * Every startVpn argument is held in a final field when the runnable is built, so a later run uses
 * exactly those references.
 */
public final class DelayedStart implements Runnable {
    public final VpnConnector connector;
    public final Context context;
    public final StatusListener statusListener;
    public final SessionObserver sessionObserver;
    public final NodeManager nodeManager;
    /**
     * This is boxed, so it may be null, and it is passed to startVpn unchanged.
     */
    public final Boolean resetAttempts;
    public final byte kind;

    public DelayedStart(VpnConnector connector, Context context, StatusListener statusListener, SessionObserver sessionObserver,
                        NodeManager nodeManager, Boolean resetAttempts, byte kind) {
        this.connector = connector;
        this.context = context;
        this.statusListener = statusListener;
        this.sessionObserver = sessionObserver;
        this.nodeManager = nodeManager;
        this.resetAttempts = resetAttempts;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The arguments are forwarded in startVpn's parameter order. Each run calls startVpn
        // again, so posting this twice makes two calls.
        connector.startVpn(context, statusListener, sessionObserver, nodeManager, resetAttempts);
    }
}
