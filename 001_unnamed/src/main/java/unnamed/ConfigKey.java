/* A typed key of a ConfigMap. */
package unnamed;

/**
 * Equality and hash both use only the name, so a new key with the same name finds the same HashMap
 * entry.
 */
public final class ConfigKey {
    public final String name;

    public ConfigKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ConfigKey && ((ConfigKey) other).name.equals(this.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }
}
