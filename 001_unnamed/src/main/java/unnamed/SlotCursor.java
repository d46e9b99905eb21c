/* Reads a slot table's groups and slots; a group with a node keeps the node in its first slot. */
package unnamed;

public final class SlotCursor {
    public final SlotStore store;
    public final int[] groups;
    public final int groupCount;
    public final Object[] slots;
    public final int slotCount;
    public boolean closed;

    /**
     * Copies the store's array references and counts once, so a cursor keeps reading these arrays
     * and sizes even if the store later replaces or grows its own.
     */
    public SlotCursor(SlotStore store) {
        this.store = store;
        this.groups = store.groups;
        this.groupCount = store.groupCount;
        this.slots = store.slots;
        this.slotCount = store.slotCount;
    }

    public boolean isNode(int group) {
        return (this.groups[group * SlotLayout.GROUP_FIELDS + SlotLayout.FLAGS] & SlotLayout.NODE_BIT) != 0;
    }

    /**
     * The node lives in the group's first slot, so groups without NODE_BIT in their flags give
     * null rather than a slot value.
     */
    public Object nodeAt(int group) {
        return isNode(group) ? this.slots[SlotLayout.dataStart(this.groups, group)] : null;
    }

    public int parent(int group) {
        return this.groups[group * SlotLayout.GROUP_FIELDS + SlotLayout.PARENT];
    }

    public int key(int group) {
        return this.groups[group * SlotLayout.GROUP_FIELDS + SlotLayout.KEY];
    }

    /**
     * A group's slots run from its data start up to the next group's data start, or to slotCount
     * for the last group; an index past that range gives null. Example: data starts 10 and 13 give
     * index 2 reading slots[12] and index 3 giving null.
     */
    public Object slotAt(int group, int index) {
        int start = SlotLayout.dataStart(this.groups, group);
        int next = group + 1;
        int end = next < this.groupCount ? SlotLayout.dataStart(this.groups, next) : this.slotCount;
        int at = start + index;
        return at < end ? this.slots[at] : null;
    }

    /**
     * The closed flag makes repeated calls harmless: the store's reader count drops only once per
     * cursor.
     */
    public void close() {
        if (!this.closed) {
            this.closed = true;
            this.store.readers--;
        }
    }
}
