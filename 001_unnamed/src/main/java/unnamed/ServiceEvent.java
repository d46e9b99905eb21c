/* A service event for the bound clients. Kind 8: the tunnel died and the session was stopped,
 * sent as onReset, the same end-of-session notice the session timer sends. */
package unnamed;

public final class ServiceEvent implements SuspendFunction1 {
    public final byte kind;

    public ServiceEvent(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object callback) {
        try {
            ((InvokeMessage) callback).onReset();
        } catch (android.os.RemoteException e) {
            throw ElapsedTimeTask.rethrow(e);
        }
        return kotlin.Unit.INSTANCE;
    }
}
