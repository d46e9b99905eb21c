/*
 * Entries of the initial probe set (CheckStateManager.processedIds), which are probed before the
 * others: kind 0 keeps those still waiting, kind 1 those in flight.
 */
package unnamed;

import java.util.function.Predicate;

public final class PendingFilter implements Predicate<Object> {
    public final CheckStateManager manager;
    public final byte kind;

    public PendingFilter(CheckStateManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        CheckEntry entry = (CheckEntry) obj;
        ProbeStatus wanted = kind == 0 ? ProbeStatus.PENDING : ProbeStatus.CHECKING;
        return entry.status == wanted && manager.processedIds.contains(entry.key);
    }
}
