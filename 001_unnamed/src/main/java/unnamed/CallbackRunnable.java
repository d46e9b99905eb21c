/* The end of a connect attempt's window (kind 3): an attempt still open is finished as a failure
 * at stage deadline, the window closes, and the caller's completion (a retry) runs. */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final VpnConnector2 connector;
    public final Runnable onComplete;
    public final byte kind;

    public CallbackRunnable(VpnConnector2 connector, Runnable onComplete, byte kind) {
        this.connector = connector;
        this.onComplete = onComplete;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (connector.closed) {
            return;
        }
        connector.onAttemptFinished("failure", "deadline", null);
        connector.resetCooldown();
        if (onComplete != null && !connector.verified) {
            onComplete.run();
        }
    }
}
