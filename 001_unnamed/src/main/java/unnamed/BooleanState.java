/* A state value that composition and effects share; listeners hear about each change. */
package unnamed;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The value is an untyped Object despite the class name; nothing restricts it to booleans.
 */
public final class BooleanState implements ValueState {
    private volatile Object value;
    public final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

    public BooleanState(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public void setValue(Object newValue) {
        // The comparison uses Objects.equals, so setting an equal value, including null over null,
        // changes nothing and notifies no listener.
        if (!Objects.equals(this.value, newValue)) {
            this.value = newValue;
            // Listeners run synchronously on the setter's thread. The copy-on-write list lets a
            // listener add or remove listeners during this loop without an exception.
            for (Runnable listener : this.listeners) {
                listener.run();
            }
        }
    }
}
