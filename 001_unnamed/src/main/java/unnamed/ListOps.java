/* In-place list filtering (kotlin.collections removeAll with a predicate). */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ListOps {
    private ListOps() {
    }

    /* Removes every element for which predicate returns true; returns whether any was removed. */
    public static boolean removeIf(List list, SuspendFunction1 predicate) {
        boolean removed = false;
        // The service's tick thread and binder calls share the callback list.
        synchronized (list) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (Boolean.TRUE.equals(predicate.invoke(iterator.next()))) {
                    iterator.remove();
                    removed = true;
                }
            }
        }
        return removed;
    }
}
