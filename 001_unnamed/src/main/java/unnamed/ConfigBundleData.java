/* A flag configuration as delivered: the flag snapshot and the values (tokens and overrides) that go with it. */
package unnamed;

public final class ConfigBundleData {
    public final ConfigSnapshot snapshot;
    public final ConfigValues values;

    public ConfigBundleData(ConfigSnapshot snapshot, ConfigValues values) {
        this.snapshot = snapshot;
        this.values = values;
    }
}
