/*
 * A batch of changes to a WorldwideAssignmentStore. apply puts them into the store's values at
 * once and then has them written to disk; callback (may be null) hears on the main thread whether
 * the write was committed. Before the store has loaded, the write waits in its pending list.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.function.Consumer;

public final class StoreEditor {
    public final WorldwideAssignmentStore store;
    public final HashMap<String, Object> changes = new HashMap<>();
    public final HashSet<String> removals = new HashSet<>();

    public StoreEditor(WorldwideAssignmentStore store) {
        this.store = store;
    }

    public final StoreEditor putLong(long value, String key) {
        removals.remove(key);
        changes.put(key, value);
        return this;
    }

    public final StoreEditor remove(String key) {
        changes.remove(key);
        removals.add(key);
        return this;
    }

    public final void apply(Consumer<Boolean> callback) {
        HashMap values = store.store;
        for (String key : removals) values.remove(key);
        for (Map.Entry<String, Object> entry : changes.entrySet()) values.put(entry.getKey(), entry.getValue());
        if (store.ready) {
            store.enqueue(callback);
        } else {
            // Written together with the loaded values once loading ends (SwitchTask kind 6).
            store.pending.add(callback != null ? callback : new ConsumerTask(null, (byte) 1));
        }
    }
}
