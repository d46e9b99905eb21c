/* Collects failures up to a limit and hands them to a result callback. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FailureListener {
    public final int limit;
    public final Object callback;
    /**
     * Only add touches this list under the lock; readers elsewhere must synchronize on this
     * object.
     */
    public final List<Throwable> failures = new ArrayList<>();

    private FailureListener(int limit, Object callback) {
        this.limit = limit;
        this.callback = callback;
    }

    public static FailureListener create(int limit, Object callback) {
        return new FailureListener(limit, callback);
    }

    public synchronized boolean add(Throwable failure) {
        // Refuses once the list is full: with limit 2, the third add returns false and that
        // failure is dropped; a limit of 0 or below accepts none.
        if (this.failures.size() >= this.limit) {
            return false;
        }
        this.failures.add(failure);
        return true;
    }
}
