/* Shared mutation policies of mutable states: structural equality (equals) and never equal. */
package unnamed;

import java.util.Objects;

public final class SingletonHolder {
    public static final MutationPolicy structuralEqualityPolicy = Objects::equals;
    public static final MutationPolicy neverEqualPolicy = (first, second) -> false;

    private SingletonHolder() {
    }
}
