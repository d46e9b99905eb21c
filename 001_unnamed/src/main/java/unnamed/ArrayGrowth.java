/* Growth policy of array-backed builders (at least 1.5x, at least the needed size), and a FlagSet builder using it. */
package unnamed;

public final class ArrayGrowth {
    /** Builder mode: the elements added so far, in contents[0..size). */
    private Object[] contents;
    private int size;

    private ArrayGrowth() {
    }

    public ArrayGrowth(int initialCapacity) {
        this.contents = new Object[initialCapacity];
    }

    public void add(Object element) {
        if (this.size == this.contents.length) {
            this.contents = java.util.Arrays.copyOf(this.contents, expandedCapacity(this.contents.length, this.size + 1));
        }
        this.contents[this.size++] = java.util.Objects.requireNonNull(element);
    }

    /** The flags added so far, in order. */
    public FlagSet build() {
        return new FlagSet(java.util.Arrays.asList(this.contents).subList(0, this.size));
    }

    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }
}
