/* Feature flag values; a flag without an override has its default. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ConfigFlags {
    private final Map<String, Boolean> overrides = new HashMap<>();

    public synchronized void set(FlagKey key, boolean value) {
        this.overrides.put(key.name, value);
    }

    /** scope (an app id, or null for global) is not used for these flags. */
    public synchronized boolean isEnabled(Object scope, FlagKey key) {
        Boolean value = this.overrides.get(key.name);
        return value != null ? value : key.defaultValue;
    }
}
