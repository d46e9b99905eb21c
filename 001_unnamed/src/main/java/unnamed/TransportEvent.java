/* One event to send through a transport: its name, payload and the time it was recorded. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TransportEvent {
    public final String name;
    public final byte[] payload;
    public final long eventMillis;
    public final Map<String, String> metadata;

    public TransportEvent(String name, byte[] payload, long eventMillis, Map<String, String> metadata) {
        this.name = name;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.metadata = metadata == null ? new HashMap<>() : metadata;
    }
}
