/* Keeps ids that the CheckStateManager does not hold yet. */
package unnamed;

import java.util.function.Predicate;

public final class EntryFilter implements Predicate<Object> {
    public final CheckStateManager manager;
    public final byte kind;

    public EntryFilter(CheckStateManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public boolean test(Object id) {
        return !manager.entries.containsKey(id);
    }
}
