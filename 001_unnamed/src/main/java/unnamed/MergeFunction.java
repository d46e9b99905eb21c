/* Adds two counts, for HashMap.merge of per-group server totals. */
package unnamed;

import java.util.function.BiFunction;

public final class MergeFunction implements BiFunction<Object, Object, Object> {
    @Override
    public Object apply(Object first, Object second) {
        return ((Integer) first) + ((Integer) second);
    }
}
