/* An observer of table invalidations registered with a TableInvalidationTracker. */
package unnamed;

import java.util.Set;

public final class ObserverWrapper {
    public final Set<Integer> tableIds;
    public final Runnable onInvalidated;

    public ObserverWrapper(Set<Integer> tableIds, Runnable onInvalidated) {
        this.tableIds = tableIds;
        this.onInvalidated = onInvalidated;
    }
}
