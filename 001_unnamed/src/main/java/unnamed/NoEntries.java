/* The shared empty map (Kotlin's EmptyMap). */
package unnamed;

import java.util.Map;

public final class NoEntries {
    public static final Map INSTANCE = kotlin.collections.MapsKt.emptyMap();
    public static final Map instance = INSTANCE;

    private NoEntries() {
    }
}
