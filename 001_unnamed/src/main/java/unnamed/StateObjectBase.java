/* An observable state object: it keeps a list of records and can merge concurrent writes (or refuses to, with null). */
package unnamed;

public abstract class StateObjectBase {
    public abstract SnapshotRecord getFirstStateRecord();

    public abstract void prependStateRecord(SnapshotRecord value);

    public SnapshotRecord mergeRecords(SnapshotRecord previous, SnapshotRecord current, SnapshotRecord applied) {
        return null;
    }
}
