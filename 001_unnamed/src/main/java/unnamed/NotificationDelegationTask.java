/* Tells a store's caller, on the main thread, whether its write was committed. */
package unnamed;

import java.util.function.Consumer;

public final class NotificationDelegationTask implements Runnable {
    public final WorldwideAssignmentStore store;
    public final Consumer<Boolean> callback;
    public final boolean committed;

    public NotificationDelegationTask(WorldwideAssignmentStore store, Consumer<Boolean> callback, boolean committed) {
        this.store = store;
        this.callback = callback;
        this.committed = committed;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.accept(this.committed);
        }
    }
}
