/* A suspended coroutine waiting to be resumed once, from any thread (TaskRunner's default case). */
package unnamed;

import kotlinx.coroutines.CancellableContinuation;

public final class PendingContinuation {
    public final CancellableContinuation<Object> continuation;

    public PendingContinuation(CancellableContinuation<Object> continuation) {
        this.continuation = continuation;
    }

    /** Still suspended: neither resumed nor cancelled. */
    public boolean isActive() {
        return continuation.isActive();
    }

    public void resumeWith(Object value) {
        continuation.resumeWith(value);
    }
}
