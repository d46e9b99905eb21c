/* A composition's slot table: packed group records and their slot values. */
package unnamed;

public final class SlotStore {
    public int[] groups = new int[0];
    public int groupCount;
    public Object[] slots = new Object[0];
    public int slotCount;
    public int readers;

    public SlotCursor openReader() {
        this.readers++;
        return new SlotCursor(this);
    }
}
