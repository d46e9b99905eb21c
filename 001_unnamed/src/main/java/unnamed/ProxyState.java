/* The crash metadata of the current session: user id, custom keys and the writer that stores them. */
package unnamed;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final class ProxyState {
    public final SessionMetadataWriter persister;
    public final AtomicMarkableReference<String> userIdRef = new AtomicMarkableReference<>(null, false);
    public final AtomicMarkableReference<String> keysReference = userIdRef;
    public final ProxyHolder dispatcherHolder = new ProxyHolder();
    public final MetadataStore metadataStore = new MetadataStore(this, false);
    public volatile String sessionId;

    public ProxyState(String sessionId, SessionMetadataWriter persister) {
        this.sessionId = sessionId;
        this.persister = persister;
    }
}
