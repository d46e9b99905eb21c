/* A source of events with listeners; TaskRunner case 25 emits an ErrorEvent on it. */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventSource {
    public final Stream events = new Stream();

    /** The event stream: every emitted event goes to each listener in order. */
    public static final class Stream {
        private final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

        public void addListener(Consumer<Object> listener) {
            listeners.add(listener);
        }

        public void emit(Object event) {
            for (Consumer<Object> listener : listeners) {
                listener.accept(event);
            }
        }
    }
}
