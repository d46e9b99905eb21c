/*
 * Single shared instance whose get returns the value field of a ValueHolder that was built around
 * a t85 when the instance was created.
 */
package unnamed;

public final class ProviderHolder implements ObjectWrapper {
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public final ValueHolder lazy = new ValueHolder(new t85());

    @Override
    public final t85 get() {
        return (t85) this.lazy.value;
    }
}
