/* Layout of the slot table's group array: five ints per group, the fifth being the group's first slot. */
package unnamed;

public final class SlotLayout {
    public static final int GROUP_FIELDS = 5;
    public static final int PARENT = 2;
    public static final int KEY = 0;
    public static final int FLAGS = 1;
    public static final int DATA_START = 4;
    /** Flag bit of a group that holds a node. */
    public static final int NODE_BIT = 0x40000000;

    private SlotLayout() {
    }

    public static int dataStart(int[] groups, int group) {
        return groups[group * GROUP_FIELDS + DATA_START];
    }
}
