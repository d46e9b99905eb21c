/* Sort keys of a server group: kind 1 its name, kind 2 its country code. */
package unnamed;

import java.util.function.Function;

public final class KeyFunction implements Function<Object, Object> {
    public final byte kind;

    public KeyFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object group) {
        ServerGroup serverGroup = (ServerGroup) group;
        return kind == 1 ? serverGroup.getName() : serverGroup.getCode();
    }
}
