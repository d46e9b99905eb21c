/* Predicates over CheckEntry status used by the probe store and its dispatcher, chosen by kind. */
package unnamed;

import java.util.function.Predicate;

public final class StateFilter implements Predicate<Object> {
    public final byte kind;

    public StateFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        CheckEntry entry = (CheckEntry) obj;
        switch (kind) {
            case 1:
                // A working entry that currently passes.
                return entry.retained && entry.status == ProbeStatus.PASSED;
            case 3:
                // Work still left: waiting or in flight.
                return entry.status == ProbeStatus.PENDING || entry.status == ProbeStatus.CHECKING;
            case 4:
                return entry.status == ProbeStatus.CHECKING;
            case 5:
                return entry.status == ProbeStatus.PENDING;
            default:
                return entry.status == ProbeStatus.PASSED;
        }
    }
}
