/* Counts operations still in progress. */
package unnamed;

public final class PendingTracker {
    public final Counter counter = new Counter();
}
