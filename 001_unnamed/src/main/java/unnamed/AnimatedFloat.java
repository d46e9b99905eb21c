/* A float state: writes are reported to the state's write observers, so views drawing from it redraw. */
package unnamed;

public final class AnimatedFloat extends StateObjectBase {
    private final ValueRecord record;

    public AnimatedFloat(float initial) {
        this.record = new ValueRecord(SyncUtil.currentSnapshot().getId(), initial);
    }

    public float getFloatValue() {
        return (Float) record.value;
    }

    public void setFloatValue(float value) {
        if (getFloatValue() != value) {
            synchronized (SyncUtil.lock) {
                record.value = value;
            }
            SyncUtil.notifyWrite(SyncUtil.currentSnapshot(), this);
        }
    }

    @Override
    public SnapshotRecord getFirstStateRecord() {
        return record;
    }

    @Override
    public void prependStateRecord(SnapshotRecord value) {
        record.value = ((ValueRecord) value).value;
    }
}
