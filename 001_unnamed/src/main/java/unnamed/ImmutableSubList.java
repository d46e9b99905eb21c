/*
 * View of a window of another hq1 list, made without copying: length elements starting at offset.
 * Indexes and start and end offsets are shifted by offset into the parent, and subList goes
 * straight to the parent, so views never nest.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableSubList extends hq1 {

    public final transient int offset;
    public final transient int length;
    public final hq1 list;

    public ImmutableSubList(hq1 list, int offset, int length) {
        super((byte) 0);
        this.list = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] backingArray() {
        return list.backingArray();
    }

    @Override
    public final int getEndOffset() {
        return list.getStartOffset() + offset + length;
    }

    @Override
    public final int getStartOffset() {
        return list.getStartOffset() + offset;
    }

    @Override
    public final Object get(int index) {
        // index is checked against length, not the parent's size, so reads cannot leave the
        // window.
        ComponentUtils.checkElementIndex(index, length);
        return list.get(index + offset);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final hq1 subList(int i, int i1) {
        ComponentUtils.checkPositionIndexes(i, i1, length);
        return list.subList(offset + i, offset + i1);
    }
}
