/*
 * Snapshot-aware mutable value that can also be written to a Parcel. The value lives in a chain of
 * ValueRecord objects headed by state. Reads and writes go through SyncUtil, which chooses the
 * record for the current snapshot. The MutationPolicy decides when two values count as the same,
 * both for writes and for merges. writeToParcel stores the value and then an int code for the
 * policy.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ParcelableMutableState extends StateObjectBase implements Parcelable, SettingsProvider {

    /**
     * Factory that Android uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ParcelableMutableState> CREATOR = new MutableStateCreator((byte) 0);
    public final MutationPolicy policy;
    public ValueRecord state;

    public ParcelableMutableState(Object initialValue, MutationPolicy policy) {
        this.policy = policy;
        SnapshotHandle snapshot = SyncUtil.currentSnapshot();
        ValueRecord state = new ValueRecord(snapshot.getId(), initialValue);
        // Inside a snapshot that is not global, a second record with id 1 and the same initial
        // value is chained after the current snapshot's record.
        if (!(snapshot instanceof GlobalSnapshotHandle)) {
            state.next =
                    new ValueRecord(1L, initialValue);
        }
        this.state = state;
    }

    @Override
    public final MutationPolicy getSettings() {
        return this.policy;
    }

    @Override
    public final SnapshotRecord getFirstStateRecord() {
        return this.state;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final SnapshotRecord mergeRecords(SnapshotRecord state,
                                             SnapshotRecord current,
                                             SnapshotRecord applied) {
        // The merge keeps current only when the policy finds the current and applied values
        // equivalent. Otherwise it returns null. The state argument is never read.
        Object current2 = ((ValueRecord) current).value;
        Object applied2 = ((ValueRecord) applied).value;
        if (this.policy.equivalent(current2, applied2)) {
            return current;
        }
        return null;
    }

    @Override
    public final void prependStateRecord(SnapshotRecord value) {
        this.state = (ValueRecord) value;
    }

    @Override
    public final Object getValue() {
        return ((ValueRecord) SyncUtil.readable(this.state,
                this)).value;
    }

    @Override
    public final void setValue(Object value) {
        ValueRecord current = (ValueRecord) SyncUtil.current(
                this.state, this);
        // Setting a value the policy treats as equivalent does nothing: no record is written and
        // no write notification is sent.
        if (!this.policy.equivalent(current.value, value)) {
            ValueRecord old = this.state;
            SnapshotHandle snapshot;
            // The record is looked up and its value assigned while SyncUtil.lock is held.
            // notifyWrite runs only after the lock is released.
            synchronized (SyncUtil.lock) {
                snapshot = SyncUtil.currentSnapshot();
                ValueRecord state = (ValueRecord)
                        SyncUtil.overwritableRecord(old, this, snapshot, current);
                state.value = value;
            }
            SyncUtil.notifyWrite(snapshot, this);
        }
    }

    @Override
    public final String toString() {
        Object value = ((ValueRecord) SyncUtil.current(
                this.state,
                this)).value;
        int hashCode = hashCode();
        return "MutableState(value=" + value + ")@" + hashCode;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: first the value through writeValue, then one int for the policy.
        dest.writeValue(getValue());
        int policyValue;
        MutationPolicy structural = SingletonHolder.structuralEqualityPolicy;
        MutationPolicy settings = getSettings();
        // Codes: structural equality is 0, referential is 1, never-equal is 2.
        if (Objects.equals(settings, structural)) {
            policyValue = 0;
        } else if (Objects.equals(settings, SingletonRegistry.referentialEqualityPolicy)) {
            policyValue = 1;
        } else if (Objects.equals(settings, SingletonHolder.neverEqualPolicy)) {
            policyValue = 2;
        } else {
            // For any other policy, Logger3.failInvalidState is called and the method returns
            // before writeInt.
            Logger3.failInvalidState("Only known types of MutableState's SnapshotMutationPolicy are supported");
            return;
        }
        dest.writeInt(policyValue);
    }
}
