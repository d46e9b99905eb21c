/* One ads SDK feature flag with its value. */
package unnamed;

public final class AdsFlag {
    public final String name;
    private volatile boolean enabled;

    public AdsFlag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void set(boolean value) {
        this.enabled = value;
    }
}
