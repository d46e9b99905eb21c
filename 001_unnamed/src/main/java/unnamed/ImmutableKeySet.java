/* A read-only set that keeps its elements in first-seen order; construct builds one from an array. */
package unnamed;

import java.util.AbstractSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Spliterator;

public abstract class ImmutableKeySet extends AbstractSet {
    public static final int SPLITERATOR_CHARACTERISTICS = Spliterator.IMMUTABLE | Spliterator.NONNULL | Spliterator.DISTINCT;

    /** The distinct elements among the first n of elements; null elements are refused. */
    public static ImmutableKeySet construct(int n, Object... elements) {
        LinkedHashSet set = new LinkedHashSet();
        for (int i = 0; i < n; i++) {
            set.add(Objects.requireNonNull(elements[i], "element at index " + i));
        }
        return new RegularKeySet(set.isEmpty() ? RegularKeySet.EMPTY_ARRAY : set.toArray());
    }

    /** True when this set is a view over part of a larger one; sets made by construct never are. */
    public boolean isPartialView() {
        return false;
    }
}
