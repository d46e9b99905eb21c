/*
 * Wraps a SlotMap whose values are either a single object or an EmptyCollection list of objects.
 * removeFirstValue takes one value stored under the null key. flattenValues gathers every stored
 * value into one EmptyCollection, expanding lists along the way. Equality, hash code and text all
 * come from the wrapped map.
 */
package unnamed;

public final class MultiValueMap {
    public final SlotMap map;

    public MultiValueMap(SlotMap scatterMap) {
        super();
        this.map = scatterMap;
    }

    /**
     * A single value is removed together with its entry, while a list gives up its element at the
     * last index. For a list [a, b] it returns b and then stores a directly. An empty list only
     * logs a warning and returns null, leaving the entry in place.
     */
    public static final Object removeFirstValue(SlotMap map) {
        Object pop = map.get(null);
        if (pop == null) {
            return null;
        }
        if (!(pop instanceof EmptyCollection)) {
            map.remove(null);
            return pop;
        }
        EmptyCollection list = (EmptyCollection) pop;
        if (list.isEmpty()) {
            Logger3.warn("List is empty.");
            return null;
        }
        int last = list.size - 1;
        Object e = list.get(last);
        list.removeAt(last);
        // Throws NullPointerException if the removed element is null.
        e.getClass();
        if (list.isEmpty()) {
            map.remove(null);
        }
        // A single remaining value is stored directly instead of in a list
        if (list.size == 1) {
            map.put(null, list.single());
        }
        return e;
    }

    /**
     * An empty map returns the shared EMPTY_ITERATOR instance rather than a new list.
     */
    public static final EmptyCollection flattenValues(final SlotMap $this$flattenValues) {
        if ($this$flattenValues.isEmpty()) {
            EmptyCollection emptyList = EmptyConstants.EMPTY_ITERATOR;
            emptyList.getClass();
            return emptyList;
        } else {
            EmptyCollection flat = new EmptyCollection();
            final Object[] values = $this$flattenValues.values;
            final long[] metadata = $this$flattenValues.control;
            int i = 0;
            int last = metadata.length - 2;
            if (last >= 0) {
                while (true) {
                    long slotBits = metadata[i];
                    // Each metadata byte below 0x80 marks an occupied slot
                    if ((~slotBits << 7 & slotBits & -9187201950435737472L) != -9187201950435737472L) {
                        // Each metadata word covers eight slots, and slot j of word i keeps its
                        // value at index i*8+j. Words before last scan all eight bytes, but the
                        // word at last scans only seven: ~(i - last) >>> 31 is 1 when i equals
                        // last and 0 otherwise. The method returns right after that shorter word.
                        for (int j = 0; j < (8 - (~(i - last) >>> 31)); j++) {
                            if ((slotBits & 255) < 128) {
                                Object e = values[(i << 3) + j];
                                // Nested lists contribute their elements in order; any other value
                                // is added once, and a null value throws NullPointerException.
                                EmptyCollection nestedList = e instanceof EmptyCollection ? (EmptyCollection) e : null;
                                if (nestedList != null) {
                                    flat.addAll(nestedList);
                                } else {
                                    e.getClass();
                                    flat.add(e);
                                }
                            }
                            slotBits >>= 8;
                        }
                        if ((8 - (~(i - last) >>> 31)) != 8) {
                            return flat;
                        }
                    }
                    if (i == last) {
                        break;
                    }
                    i++;
                }
            }
            return flat;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof MultiValueMap) {
            return this.map.equals(((MultiValueMap) other).map);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.map
                .hashCode();
    }

    @Override
    public final String toString() {
        return "MultiValueMap(map=" + this.map + ")";
    }
}
