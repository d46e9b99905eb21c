/*
 * Holds a value that may still be UNSET. Listeners added before the value is set are chained onto
 * head under the object's lock, and listeners added later are called at once.
 */
package unnamed;

public final class LazyValue implements ValueProvider {
    public ResultListener head;
    public volatile ValueProvider value;
    public static final ValueFactory FACTORY;
    public static final UnsetMarker UNSET;

    static {
        FACTORY = new ValueFactory((byte) 8);
        UNSET = new UnsetMarker((byte) 6);
    }

    public LazyValue(ValueFactory factory, ValueProvider referenceValue) {
        head = factory;
        value = referenceValue;
    }

    /**
     * The unlocked read is a fast path. Inside the lock the value is read again, so a value set in
     * between is not missed, and the listener is called only after the lock is released.
     */
    public final void addListener(ResultListener listener) {
        ValueProvider currentValue = value;
        if (currentValue != UNSET) {
            listener.onResult(currentValue);
            return;
        }

        ValueProvider newValue = null;
        synchronized (this) {
            currentValue = value;
            if (currentValue == UNSET) {
                head = new ListenerChain(
                    head, listener, (byte) 6);
            } else {
                newValue = currentValue;
            }
        }
        if (newValue != null) {
            listener.onResult(currentValue);
        }
    }

    @Override
    public final Object get() {
        return value.get();
    }
}
