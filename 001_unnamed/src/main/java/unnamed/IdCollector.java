/* Adds each id it is given to a set. */
package unnamed;

import java.util.Set;
import java.util.function.Consumer;

public final class IdCollector implements Consumer<Object> {
    public final Set<Object> target;
    public final byte kind;

    public IdCollector(Set target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object id) {
        target.add(id);
    }
}
