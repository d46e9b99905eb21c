/* Registered parsers by their type; find gives the one for a type, or null. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ParserRegistry {
    private final Map<Class<?>, Object> parsers = new HashMap<>();

    public synchronized void register(Class<?> type, Object parser) {
        this.parsers.put(type, parser);
    }

    public synchronized Object find(Class<?> type) {
        return this.parsers.get(type);
    }
}
