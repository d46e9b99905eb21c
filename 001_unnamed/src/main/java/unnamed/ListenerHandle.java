/* Handle returned when a listener is added to a CancellationSignal; remove takes the listener off again. */
package unnamed;

public interface ListenerHandle extends AutoCloseable {
    void remove();

    /** Closing the handle (try-with-resources) removes the listener. */
    @Override
    default void close() {
        remove();
    }
}
