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
}
