/* Sort key of a CheckEntry (kind 1) or ProbeSnapshot (kind 0): working entries first, then entries in the initial probe set. */
package unnamed;

import java.util.function.ToIntFunction;

public final class NativeShuffle implements ToIntFunction<Object> {
    public final CheckStateManager manager;
    public final byte kind;

    public NativeShuffle(CheckStateManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Object obj) {
        String key;
        boolean retained;
        if (kind == 0) {
            ProbeSnapshot snapshot = (ProbeSnapshot) obj;
            key = snapshot.key;
            retained = snapshot.retained;
        } else {
            CheckEntry entry = (CheckEntry) obj;
            key = entry.key;
            retained = entry.retained;
        }
        return (retained ? 0 : 2) + (manager.processedIds.contains(key) ? 0 : 1);
    }
}
