/* Handle for a listener that already ran because the signal was cancelled; there is nothing to remove. */
package unnamed;

public final class EmptyListenerHandle implements ListenerHandle {
    @Override
    public final void remove() {
        // The listener was never stored.
    }
}
