/*
 * Pairs an atomic state reference, initially null, with its own CallbackRegistry, both created per
 * instance.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class StateHolder {
    public final AtomicReference state;
    public final CallbackRegistry callbacks;

    public StateHolder() {
        this.state = new AtomicReference(null);
        this.callbacks = new CallbackRegistry();
    }

    /** A holder used as a lock or marker; the tag tells its uses apart. */
    public StateHolder(byte tag) {
        this();
    }

    /** The index part of a built-in API host name, e.g. 2 in api2.example. */
    public static String formatIndex(int index) {
        return Integer.toString(index);
    }

    /** The index part of a fallback node host name, in base 36. */
    public static String encode(int index) {
        return Integer.toString(index, 36);
    }
}
