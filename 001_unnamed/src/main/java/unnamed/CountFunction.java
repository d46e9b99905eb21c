/* The sort key "servers in this group" (kind 2): the group's total from the map NodeManager
 * built, 0 for a group that is not in it. */
package unnamed;

import java.util.Map;
import java.util.function.ToIntFunction;

public final class CountFunction implements ToIntFunction<Object> {
    public final Map totals;
    public final byte kind;

    public CountFunction(Map totals, byte kind) {
        this.totals = totals;
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Object group) {
        Object total = totals.get(((ServerGroup) group).getName());
        return total instanceof Integer ? (Integer) total : 0;
    }
}
