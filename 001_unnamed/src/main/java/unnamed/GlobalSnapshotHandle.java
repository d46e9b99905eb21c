/* The global snapshot every write outside a nested snapshot goes to. */
package unnamed;

public final class GlobalSnapshotHandle extends SnapshotHandle {
    public GlobalSnapshotHandle(long id) {
        super(id);
    }
}
