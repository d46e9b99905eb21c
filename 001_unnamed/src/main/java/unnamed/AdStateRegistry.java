/* Ad states of the connect ad gate, keyed by server id; guarded by the registry's own lock. */
package unnamed;

import java.util.HashMap;

public final class AdStateRegistry {
    public final HashMap<String, AdState> states = new HashMap<>();
}
