/* Collected semantics properties of a node, and whether they clear or merge those of descendants. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SemanticsConfig implements SemanticsReceiver {
    public final Map<String, Object> properties = new LinkedHashMap<>();
    public boolean clearing;
    public boolean merging;

    @Override
    public void set(String key, Object value) {
        this.properties.put(key, value);
    }
}
