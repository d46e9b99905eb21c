/* Builds the path of group keys from a group up to the root, for locating a value in source. */
package unnamed;

import java.util.ArrayList;

public final class SlotTrace {
    private SlotTrace() {
    }

    /** Innermost first: the slot (if any), then the group and each parent group by key. */
    public static ArrayList collect(SlotCursor reader, int group, Integer index) {
        ArrayList trace = new ArrayList();
        if (index != null) {
            trace.add("slot " + index);
        }
        int current = group;
        while (current >= 0 && current < reader.groupCount) {
            trace.add("group " + reader.key(current));
            int parent = reader.parent(current);
            if (parent == current) {
                break;
            }
            current = parent;
        }
        return trace;
    }
}
