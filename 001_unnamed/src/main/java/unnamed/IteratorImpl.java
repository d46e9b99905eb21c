/* A read-only iterator over a list of entries. */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

public final class IteratorImpl implements EntryIterator {
    private final List entries;
    /**
     * Next position to return; it only grows.
     */
    private int index;

    public IteratorImpl(List entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        // The size is read on every call, so entries appended to the list after this iterator was
        // made are still visited.
        return this.index < this.entries.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Returns the entry at the current position, then advances.
        return this.entries.get(this.index++);
    }
}
