/* A registered transport backend that sends stored events. */
package unnamed;

import java.util.List;

public interface EventBackend {
    /** Sends the events; returns false when they should be retried later. */
    boolean send(List<TransportEvent> events);
}
