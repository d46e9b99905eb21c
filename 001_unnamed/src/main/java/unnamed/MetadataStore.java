/* The custom keys of a session; persist() writes them when they changed (marked). */
package unnamed;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final class MetadataStore {
    public final ProxyState owner;
    public final boolean internal;
    public final AtomicMarkableReference<ProxyRules> entries;

    public MetadataStore(ProxyState owner, boolean internal) {
        this.owner = owner;
        this.internal = internal;
        // Starts unmarked, so persist writes nothing until some change sets the mark.
        this.entries = new AtomicMarkableReference<>(new ProxyRules(internal ? 128 : 64, 1024), false);
    }

    /**
     * Queued on the owner's dispatcher, so the caller does not wait for the write.
     */
    public void persist() {
        ((ProxyHolder) this.owner.dispatcherHolder).dispatcher.submit(() -> {
            java.util.Map keys;
            // Copying and unmarking under one lock means two queued runs write the same change
            // only once; the write itself runs outside the lock.
            synchronized (this) {
                if (!this.entries.isMarked()) {
                    return;
                }
                keys = this.entries.getReference().copy();
                this.entries.set(this.entries.getReference(), false);
            }
            String sessionId = this.owner.sessionId;
            // Without a session id the copy is dropped, and the mark is already cleared.
            if (sessionId != null) {
                ((SessionMetadataWriter) this.owner.persister).writeKeyData(sessionId, keys, this.internal);
            }
        });
    }
}
