/* Where a value sits in the slot table: its group and, for a slot, its index (null for the group's node). */
package unnamed;

public final class SlotPosition {
    public final int group;
    public final Integer index;

    public SlotPosition(int group, Integer index) {
        this.group = group;
        this.index = index;
    }
}
