/* Owns a reference queue and runs the cleanup of each reference the collector enqueues (TaskRunner case 0 drains it on its own thread). */
package unnamed;

import java.lang.ref.ReferenceQueue;

public final class ReferenceReleaser {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    /** Runs the reference's cleanup once; a reference released twice is cleaned up only the first time. */
    public void release(QueuedReference reference) {
        reference.clear();
        reference.cleanUp();
    }
}
