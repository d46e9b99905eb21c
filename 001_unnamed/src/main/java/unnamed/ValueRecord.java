/* The record of a single-value state holder: one value written in one snapshot. */
package unnamed;

public final class ValueRecord extends SnapshotRecord {
    public Object value;

    public ValueRecord(long snapshotId, Object value) {
        super(snapshotId);
        this.value = value;
    }
}
