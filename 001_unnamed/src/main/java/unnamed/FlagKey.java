/* A named feature flag with its default. */
package unnamed;

public final class FlagKey {
    public final String name;
    public final boolean defaultValue;

    public FlagKey(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
