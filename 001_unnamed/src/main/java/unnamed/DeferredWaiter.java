/*
 * A whenNetworkReady call made before NetworkProbeManager was ready, replayed once it is; if the
 * manager's state epoch (queuedAt) moved on meanwhile, the caller is answered false instead.
 */
package unnamed;

import java.util.function.Consumer;

public final class DeferredWaiter implements Runnable {
    public final NetworkProbeManager manager;
    public final long queuedAt;
    public final Consumer<Boolean> callback;
    public final byte kind;

    public DeferredWaiter(NetworkProbeManager manager, long queuedAt, Consumer<Boolean> callback, byte kind) {
        this.manager = manager;
        this.queuedAt = queuedAt;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (manager.queuedAt != queuedAt) {
            callback.accept(false);
            return;
        }
        manager.whenNetworkReady(callback);
    }
}
