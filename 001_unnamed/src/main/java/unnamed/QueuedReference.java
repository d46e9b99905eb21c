/* A weak reference registered on a ReferenceReleaser's queue, with the cleanup to run once its referent is collected. */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class QueuedReference extends WeakReference<Object> {
    private final Runnable cleanup;
    private final AtomicBoolean cleaned = new AtomicBoolean();

    public QueuedReference(Object referent, ReferenceReleaser releaser, Runnable cleanup) {
        super(referent, releaser.queue);
        this.cleanup = cleanup;
    }

    public void cleanUp() {
        if (cleaned.compareAndSet(false, true)) {
            cleanup.run();
        }
    }
}
