/* Custom crash keys with limits on their count and on key and value length. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ProxyRules {
    public final Map<String, String> keys = new HashMap<>();
    public final int maxEntries;
    public final int maxLength;

    public ProxyRules(int maxEntries, int maxLength) {
        this.maxEntries = maxEntries;
        this.maxLength = maxLength;
    }

    /** Trims the value and cuts it to maxLength characters; null stays null. */
    public static String sanitize(int maxLength, String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
    }

    public synchronized Map<String, String> copy() {
        return new HashMap<>(this.keys);
    }

    /** Adds or replaces keys; new keys beyond maxEntries are dropped. */
    public synchronized void putAll(Map map) {
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = sanitize(this.maxLength, String.valueOf(entry.getKey()));
            if (this.keys.size() >= this.maxEntries && !this.keys.containsKey(key)) {
                continue;
            }
            Object value = entry.getValue();
            this.keys.put(key, value == null ? "" : sanitize(this.maxLength, String.valueOf(value)));
        }
    }
}
