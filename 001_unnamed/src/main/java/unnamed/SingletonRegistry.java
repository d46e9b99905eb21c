/* Shared mutation policy of mutable states that compares by identity. */
package unnamed;

public final class SingletonRegistry {
    public static final MutationPolicy referentialEqualityPolicy = (first, second) -> first == second;

    private SingletonRegistry() {
    }
}
