/*
 * An open-addressing hash set laid out like Compose's ScatterSet: capacity is 2^n - 1 slots, and
 * metadata packs one byte per slot eight to a long. A byte below 0x80 marks a used slot (it holds
 * 7 hash bits), 0x80 an empty one, and 0xFF the sentinel at index capacity.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class HashedSet {
    private static final long EMPTY_GROUP = 0x8080808080808080L;
    public Object[] elements;
    public long[] metadata;
    public int size;

    public HashedSet(int minCapacity) {
        // Capacity is always 2^n - 1 and at least 7. For example, minCapacity 20 gives
        // highestOneBit 16 and capacity 31, while any minCapacity of 4 or less gives 7.
        allocate(Math.max(7, Integer.highestOneBit(Math.max(1, minCapacity)) * 2 - 1));
    }

    private void allocate(int capacity) {
        this.elements = new Object[capacity];
        // This needs capacity + 1 tag bytes (every slot plus the sentinel) packed eight to a long,
        // plus one spare long. For capacity 7 that is 2 longs.
        this.metadata = new long[(capacity + 1) / 8 + 1];
        Arrays.fill(this.metadata, EMPTY_GROUP);
        setTag(capacity, 0xffL);
    }

    private long tag(int index) {
        // index >> 3 picks the long, and (index & 7) * 8 is the bit offset of the slot's byte
        // within it.
        return (this.metadata[index >> 3] >>> ((index & 7) << 3)) & 0xffL;
    }

    private void setTag(int index, long value) {
        int shift = (index & 7) << 3;
        this.metadata[index >> 3] = (this.metadata[index >> 3] & ~(0xffL << shift)) | (value << shift);
    }

    private static int hash(Object element) {
        // The hash code is multiplied to mix its bits. Bits 0 to 6 become the stored tag, and the
        // higher bits choose where probing starts.
        return (element == null ? 0 : element.hashCode()) * 0x9E3779B9;
    }

    public boolean contains(Object element) {
        int capacity = this.elements.length;
        int h = hash(element);
        // Because capacity is 2^n - 1, it works as a mask. Index capacity is the sentinel, which
        // probing steps over.
        int i = (h >>> 7) & capacity;
        for (int probe = 0; probe <= capacity; probe++, i = (i + 1) & capacity) {
            if (i == capacity) {
                continue;
            }
            long t = tag(i);
            // Once an empty slot is reached, the element cannot be further along. Insert fills the
            // first empty slot it meets and nothing is ever removed.
            if (t == 0x80L) {
                return false;
            }
            if (t == (h & 0x7f) && Objects.equals(this.elements[i], element)) {
                return true;
            }
        }
        return false;
    }

    public boolean add(Object element) {
        if (contains(element)) {
            return false;
        }
        // The table grows once size + 1 would pass 7/8 of capacity. With 7 slots, adding a 7th
        // element gives 56 > 49, so the table grows to 15 slots.
        if ((this.size + 1) * 8 > this.elements.length * 7) {
            Object[] old = this.elements;
            long[] oldMetadata = this.metadata;
            allocate(old.length * 2 + 1);
            for (int i = 0; i < old.length; i++) {
                // Only used slots, whose tag is below 0x80, are reinserted. The old sentinel is
                // out of range, since i stops below old.length.
                if (((oldMetadata[i >> 3] >>> ((i & 7) << 3)) & 0xffL) < 0x80L) {
                    insert(old[i]);
                }
            }
        }
        insert(element);
        this.size++;
        return true;
    }

    private void insert(Object element) {
        int capacity = this.elements.length;
        int h = hash(element);
        int i = (h >>> 7) & capacity;
        // This probes linearly to the first empty slot. The load limit keeps at least one empty
        // slot, so the loop ends.
        while (i == capacity || tag(i) != 0x80L) {
            i = (i + 1) & capacity;
        }
        setTag(i, h & 0x7f);
        this.elements[i] = element;
    }
}
