/*
 * Immutable value made of a trigger code and two heap-dump flags, with value-based equality,
 * hashing and text form.
 */
package unnamed;

public final class ProfilingTrigger extends ProfilingTriggerBase {
    public final int trigger;
    public final boolean heapDumpEnabled;
    public final boolean heapDumpGenerated;

    public ProfilingTrigger(int trigger, boolean heapDumpEnabled, boolean heapDumpGenerated) {
        super();
        this.trigger = trigger;
        this.heapDumpEnabled = heapDumpEnabled;
        this.heapDumpGenerated = heapDumpGenerated;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity matches at once; otherwise all three fields must be equal.
        if (other == this) {
            return true;
        } else if (other instanceof ProfilingTriggerBase) {
            ProfilingTrigger that = (ProfilingTrigger) other;
            return trigger == that.trigger && heapDumpEnabled == that.heapDumpEnabled && heapDumpGenerated == that.heapDumpGenerated;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Multiplies by 1000003 and xors at each step, with 1231 for true and 1237 for false, as
        // Boolean.hashCode does. Example: trigger 0 and both flags false give
        // ((0^1000003)*1000003^1237)*1000003^1237 in int arithmetic.
        return ((trigger ^ 1000003) * 1000003 ^ (heapDumpEnabled
                ? 1231
                : 1237)) * 1000003
                ^ (heapDumpGenerated
                ? 1231
                : 1237);
    }

    @Override
    public final String toString() {
        return LongMessages.finishWith(new StringBuilder("ProfilingTrigger{trigger=")
                .append(this.trigger)
                .append(", isHeapDumpCollectionEnabled=")
                .append(this.heapDumpEnabled)
                .append(", wasHeapDumpGenerated="), this.heapDumpGenerated, "}");
    }
}
