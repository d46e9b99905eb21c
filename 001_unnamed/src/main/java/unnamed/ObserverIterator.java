/* Iterates a TableInvalidationTracker's observers as (observer key, ObserverWrapper) entries. */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Passes hasNext and next straight to the wrapped entry iterator, so order and
 * concurrent-modification behaviour are those of the underlying map.
 */
public final class ObserverIterator implements Iterator<Map.Entry<Object, ObserverWrapper>> {
    private final Iterator<Map.Entry<Object, ObserverWrapper>> entries;

    public ObserverIterator(Iterator<Map.Entry<Object, ObserverWrapper>> entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    /**
     * remove is not overridden, so Iterator's default applies and throws
     * UnsupportedOperationException.
     */
    @Override
    public Map.Entry<Object, ObserverWrapper> next() {
        return entries.next();
    }
}
