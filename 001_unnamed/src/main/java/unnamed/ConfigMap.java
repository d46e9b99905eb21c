/* Configuration values by key. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ConfigMap {
    public final Map<ConfigKey, Object> values = new HashMap<>();
}
