/*
 * The app's observable state in one global snapshot: every read sees the newest record, writes
 * go to it under one lock, and each write is reported to the registered write observers (views
 * that draw from states redraw through them).
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class SyncUtil {
    public static final Object lock = new Object();
    private static final GlobalSnapshotHandle GLOBAL = new GlobalSnapshotHandle(1L);
    /** Told of every write, with the state written. */
    public static final CopyOnWriteArrayList<Consumer<StateObjectBase>> writeObservers = new CopyOnWriteArrayList<>();

    private SyncUtil() {
    }

    public static SnapshotHandle currentSnapshot() {
        return GLOBAL;
    }

    /** The record a read sees: the newest one. */
    public static SnapshotRecord readable(SnapshotRecord first, StateObjectBase state) {
        return first;
    }

    public static SnapshotRecord current(SnapshotRecord first, StateObjectBase state) {
        return first;
    }

    /** The record a write may change in place; in the global snapshot that is the newest one. */
    public static SnapshotRecord overwritableRecord(SnapshotRecord first, StateObjectBase state, SnapshotHandle snapshot,
                                                    SnapshotRecord candidate) {
        first.snapshotId = snapshot.getId();
        return first;
    }

    public static void notifyWrite(SnapshotHandle snapshot, StateObjectBase state) {
        for (Consumer<StateObjectBase> observer : writeObservers) {
            observer.accept(state);
        }
    }
}
