/* Handle of a listener registered on a CancellationSignal; remove unregisters it if cancel has not run it yet. */
package unnamed;

public final class RegisteredListenerHandle implements ListenerHandle {
    public final CancellationSignal signal;
    public final Runnable listener;

    public RegisteredListenerHandle(CancellationSignal signal, Runnable listener) {
        this.signal = signal;
        this.listener = listener;
    }

    @Override
    public final void remove() {
        synchronized (signal) {
            signal.listeners.remove(listener);
        }
    }
}
