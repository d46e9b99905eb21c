/* Whether a sync is pending, guarded by lock. */
package unnamed;

public final class SyncState {
    public final Object lock = new Object();
    public boolean pending;
}
