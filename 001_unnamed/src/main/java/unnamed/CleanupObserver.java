/*
 * Holds one TimedSession and changes it only from the owner's destroy and stop callbacks.
 */
package unnamed;

/**
 * Calls {@link TimedSession#show()} when the owner is destroyed and clears the session timeout when
 * it is stopped.
 */
public final class CleanupObserver implements DefaultLifecycleObserver {
    public final TimedSession target;

    public CleanupObserver(TimedSession dialog) {
        this.target = dialog;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        target.show();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // Zero is written straight to the field. Nothing else on the session is touched on stop.
        target.timeoutMillis = 0L;
    }
}
