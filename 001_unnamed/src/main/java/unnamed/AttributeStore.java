/* Custom crash attributes (key to value); a null key is refused. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AttributeStore {
    public final Map<String, String> values = new HashMap<>();

    public synchronized void setAttribute(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("Custom attribute key must not be null.");
        }
        // Key and value are both passed through ProxyRules.sanitize with a limit of 1024. A null
        // value is stored as an empty string, so this method never puts a null value into the map.
        this.values.put(ProxyRules.sanitize(1024, key), value == null ? "" : ProxyRules.sanitize(1024, value));
    }

    /**
     * Returns a snapshot taken under the same lock as setAttribute, so later attribute changes do
     * not show up in the returned map.
     */
    public synchronized Map<String, String> copy() {
        return new HashMap<>(this.values);
    }
}
