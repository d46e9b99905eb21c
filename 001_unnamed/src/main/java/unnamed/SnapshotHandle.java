/* A snapshot of the app's observable state, identified by its id. */
package unnamed;

public class SnapshotHandle {
    private final long id;

    public SnapshotHandle(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
