/* One placeable server option: its id, name and detail, whether it is enabled or blocked, and its weight. */
package unnamed;

public final class ServerOption {
    public final long id;
    public final String name;
    public final Object detail;
    public final boolean enabled;
    public final boolean blocked;
    public final long weight;

    public ServerOption(long id, String name, Object detail, boolean enabled, boolean blocked, long weight) {
        this.id = id;
        this.name = name;
        this.detail = detail;
        this.enabled = enabled;
        this.blocked = blocked;
        this.weight = weight;
    }

    /** An option is valid when it has a name and is not blocked. */
    public boolean isValid() {
        return this.name != null && !this.blocked;
    }

    /** The option's weight; a disabled option weighs 0 unless includeDisabled is set. */
    public static long resolveWeight(ServerOption option, boolean includeDisabled) {
        return includeDisabled || option.enabled ? option.weight : 0L;
    }
}
