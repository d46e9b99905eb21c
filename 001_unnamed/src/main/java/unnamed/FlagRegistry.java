/* Registry of feature flags by name, with optional overrides of their defaults. */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagRegistry {
    public static final FlagRegistry defaults = new FlagRegistry();

    public final Map<String, Flag> flags = new ConcurrentHashMap<>();
    public final Map<String, Boolean> overrides = new ConcurrentHashMap<>();

    public final Flag booleanFlag(String name, boolean defaultValue) {
        Flag flag = new Flag(name, defaultValue);
        flags.put(name, flag);
        return flag;
    }
}
