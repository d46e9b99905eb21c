/* A transport backend that adds its own metadata to each event before it is stored. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class DecoratingBackend implements EventBackend {
    public final Map<String, String> extraMetadata = new HashMap<>();

    public TransportEvent decorate(TransportEvent event) {
        Map<String, String> metadata = new HashMap<>(event.metadata);
        metadata.putAll(this.extraMetadata);
        return new TransportEvent(event.name, event.payload, event.eventMillis, metadata);
    }
}
