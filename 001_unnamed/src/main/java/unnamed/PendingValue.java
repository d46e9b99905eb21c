/* A value posted from any thread and delivered on the main thread by TaskRunner case 12; only the latest post is delivered. */
package unnamed;

import java.util.function.Consumer;

public final class PendingValue {
    /** Marks that no value is waiting. */
    public static final Object EMPTY = new Object();

    public final Object monitor = new Object();
    public Object pending = EMPTY;
    private final Consumer<Object> receiver;

    public PendingValue(Consumer<Object> receiver) {
        this.receiver = receiver;
    }

    /** Passes a taken value on; EMPTY (nothing posted since the last delivery) is dropped. */
    public void deliver(Object value) {
        if (value != EMPTY) {
            receiver.accept(value);
        }
    }
}
