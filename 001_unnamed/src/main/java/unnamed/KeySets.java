/* Key-set markers of a preferences migration: ALL means every key is migrated. */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class KeySets {
    public static final Set<String> ALL = Collections.unmodifiableSet(new LinkedHashSet<>());

    private KeySets() {
    }
}
