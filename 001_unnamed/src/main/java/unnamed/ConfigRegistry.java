/* The flag configurations in use, keyed by package name (values are ConfigEntry). */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConfigRegistry {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
}
