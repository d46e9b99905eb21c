/* A read-only set over distinct elements (map entries) that gives an unmodifiable iterator. */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.List;

public final class CollectionWithIterator extends AbstractSet {
    private final List elements;

    public CollectionWithIterator(List elements) {
        this.elements = elements;
    }

    public EntryIterator unmodifiableIterator() {
        return new IteratorImpl(this.elements);
    }

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public int size() {
        return this.elements.size();
    }
}
