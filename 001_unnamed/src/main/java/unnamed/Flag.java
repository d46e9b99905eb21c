/* A named boolean feature flag with its default value; get returns the value in force. */
package unnamed;

public final class Flag {
    public final String name;
    public final boolean defaultValue;

    public Flag(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public final boolean get() {
        Boolean override = FlagRegistry.defaults.overrides.get(name);
        return override != null ? override : defaultValue;
    }

    public final boolean isSupported() {
        return get();
    }
}
