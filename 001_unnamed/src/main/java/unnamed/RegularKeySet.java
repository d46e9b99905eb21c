/* The array-backed ImmutableKeySet; its elements are distinct and in order. */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public final class RegularKeySet extends ImmutableKeySet {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * The array is kept as given, not copied, so it must not change afterwards; size relies on its
     * elements being distinct.
     */
    private final Object[] elements;

    RegularKeySet(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public Iterator iterator() {
        // Arrays.asList wraps the array without copying it.
        return new IteratorImpl(Arrays.asList(this.elements));
    }

    @Override
    public int size() {
        return this.elements.length;
    }
}
