/*
 * Listener used by LazyValue, chosen by kind. Kind 8 is the starting handler of a LazyValue
 * that has no listeners yet, so it ignores the provider it is given.
 */
package unnamed;

public final class ValueFactory implements ResultListener {
    public final byte kind;

    public ValueFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(Object value) {
        if (kind != 8) {
            throw new IllegalStateException("Unknown ValueFactory kind " + kind);
        }
    }
}
