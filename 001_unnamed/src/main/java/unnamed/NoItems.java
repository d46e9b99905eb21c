/* The shared empty list (Kotlin's EmptyList). */
package unnamed;

import java.util.List;

public final class NoItems {
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();
    public static final List instance = INSTANCE;

    private NoItems() {
    }
}
