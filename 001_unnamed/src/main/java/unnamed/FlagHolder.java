/*
 * Holds one mutable boolean, false when built with the no-argument constructor.
 */
package unnamed;

public final class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public FlagHolder() {
    }
}
