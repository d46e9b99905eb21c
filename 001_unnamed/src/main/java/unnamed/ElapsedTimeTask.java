/* Broadcast of a new session length: sends the seconds to one callback through onStatusChanged. */
package unnamed;

public final class ElapsedTimeTask implements SuspendFunction1 {
    public final int seconds;

    public ElapsedTimeTask(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public Object invoke(Object callback) {
        try {
            ((InvokeMessage) callback).onStatusChanged(seconds);
        } catch (android.os.RemoteException e) {
            throw rethrow(e);
        }
        return kotlin.Unit.INSTANCE;
    }

    /* Lets a RemoteException (a DeadObjectException for a gone client) reach CallbackEntry
     * unchanged through Function1.invoke, which declares none. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
