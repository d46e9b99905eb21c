/*
 * Value pairing a non-null id with a start time in nanoseconds. Two contexts are equal only when
 * both the id and the start time match, and hashCode mixes the same two fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TraceContext {

    public final String id;

    public final long startedAtNanos;

    public TraceContext(long startedAtNanos, String id) {
        // getClass() forces a NullPointerException for a null id.
        id.getClass();
        this.id = id;
        this.startedAtNanos = startedAtNanos;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TraceContext) {
            TraceContext other = (TraceContext) obj;
            String str = this.id;
            String str2 = other.id;
            if (Intrinsics.areEqual(str, str2) && this.startedAtNanos == other.startedAtNanos) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = this.id.hashCode();
        // Result is 31 * hash(id) + hash(startedAtNanos), consistent with equals.
        return Long.hashCode(this.startedAtNanos) + ((result * 31));
    }

    @Override
    public final String toString() {
        return "Context(id=" + this.id + ", startedAtNanos=" + this.startedAtNanos + ")";
    }
}
