/* Provider that has no value yet (kind 6): get returns null. LazyValue compares against it by identity. */
package unnamed;

public final class UnsetMarker implements ValueProvider {
    public final byte kind;

    public UnsetMarker(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return null;
    }
}
