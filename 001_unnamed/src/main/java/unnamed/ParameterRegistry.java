/*
 * Process-wide registry that binds each name to one RequestTarget parameters object.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public final class ParameterRegistry {
    public static final ParameterRegistry INSTANCE = new ParameterRegistry();

    public final HashMap<String, RequestTarget> parameters = new HashMap<>();

    public final synchronized void register(String name, RequestTarget parameters) throws GeneralSecurityException {
        // Registering a name again is allowed only with an equal object, and the stored one is
        // kept; a different object raises GeneralSecurityException and leaves the first binding
        // unchanged.
        if (this.parameters.containsKey(name)) {
            if (!((RequestTarget) this.parameters.get(name)).equals(parameters)) {
                throw new GeneralSecurityException("Parameters object with name " + name + " already exists ("
                        + this.parameters.get(name) + "), cannot insert " + parameters);
            }
        } else {
            this.parameters.put(name, parameters);
        }
    }

    /**
     * Entries are registered one at a time, so a conflict stops the loop with the entries before
     * it already stored.
     */
    public final synchronized void registerAll(Map<String, RequestTarget> map) throws GeneralSecurityException {
        for (Map.Entry<String, RequestTarget> entry : map.entrySet()) {
            this.register(entry.getKey(), entry.getValue());
        }
    }
}
