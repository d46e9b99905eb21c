/* The list of flags of one configuration. */
package unnamed;

public final class ConfigSnapshot {
    public final FlagSet flags;

    public ConfigSnapshot(FlagSet flags) {
        this.flags = flags;
    }
}
