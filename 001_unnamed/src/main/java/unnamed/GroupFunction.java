/* Creates the bucket for a group name when NodeManager sorts probed servers: a copy of the group
 * (kind 1: same code and name) with no entries yet. */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

public final class GroupFunction implements Function<Object, Object> {
    public final ServerGroup group;
    public final byte kind;

    public GroupFunction(ServerGroup group, byte kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public Object apply(Object name) {
        return new ServerGroup(group.getCode(), group.getName(), new ArrayList());
    }
}
