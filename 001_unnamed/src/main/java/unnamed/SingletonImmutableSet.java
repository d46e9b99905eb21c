/*
 * Read-only set of exactly one element; membership, hashing and iteration all go through that
 * element.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonImmutableSet extends BaseReadOnlySet {
    public final transient Object element;

    public SingletonImmutableSet(Object object) {
        super((byte)2);
        this.element = object;
    }

    @Override
    public final boolean contains(Object target) {
        // equals is called on the element, so a null element would throw here.
        return this.element.equals(target);
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingleElementIterator(this.element);
    }

    @Override
    public final int copyInto(Object[] dst) {
        // Writes only index 0 and returns 1, so dst needs at least one slot.
        dst[0] = this.element;
        return 1;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return TextUtil.concat("[", this.element.toString(), "]");
    }
}
