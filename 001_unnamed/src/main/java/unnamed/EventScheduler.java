/* Schedules transport events: stores each under its request and has the work scheduler upload them. */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public final class EventScheduler {
    public static final Logger logger = Logger.getLogger(EventScheduler.class.getName());
    public final Map<String, EventBackend> backendRegistry = new HashMap<>();
    public final GuardedScheduler scheduler = new GuardedScheduler();
    public final Map<ExecutionRequest, List<TransportEvent>> store = new HashMap<>();
    public final WorkScheduler workScheduler = new WorkScheduler(this);

    /** The stored events of a request; call inside scheduler.runGuarded. */
    public List<TransportEvent> stored(ExecutionRequest request) {
        List<TransportEvent> events = this.store.get(request);
        if (events == null) {
            events = new ArrayList<>();
            this.store.put(request, events);
        }
        return events;
    }
}
