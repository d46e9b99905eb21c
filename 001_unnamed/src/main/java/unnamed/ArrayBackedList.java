/*
 * Wraps a ByteStringData array, alongside an int array that none of these methods read. Size and
 * get come straight from the items array. contains, indexOf and lastIndexOf check the argument's
 * type and then use the superclass's typed search.
 */
package unnamed;

import java.util.RandomAccess;

public final class ArrayBackedList extends BaseAbstractList implements RandomAccess {
    public final int[] indices;
    public final ByteStringData[] items;

    public ArrayBackedList(ByteStringData[] items, int[] indices) {
        super(0);
        this.items = items;
        this.indices = indices;
    }

    @Override
    public final int getSize() {
        return this.items.length;
    }

    @Override
    public final boolean contains(Object o) {
        // Any argument that is not a ByteStringData, null included, returns false without running
        // the superclass search.
        return o instanceof ByteStringData && super.contains((ByteStringData) o);
    }

    @Override
    public final Object get(int index) {
        return this.items[index];
    }

    @Override
    public final int indexOf(Object o) {
        // Arguments of any other type, null included, give -1, the List not-found value.
        // lastIndexOf below applies the same rule.
        return o instanceof ByteStringData ? super.indexOf((ByteStringData) o) : -1;
    }

    @Override
    public final int lastIndexOf(Object o) {
        return o instanceof ByteStringData ? super.lastIndexOf((ByteStringData) o) : -1;
    }
}
