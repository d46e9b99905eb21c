/* A raw event read from the store with its row id, metadata fingerprint and realtime flag. */
package unnamed;

public final class RawEventEntry {
    public final long rowId;
    public final long metadataFingerprint;
    public final boolean realtime;
    public final RawEvent event;

    public RawEventEntry(long rowId, long metadataFingerprint, boolean realtime, RawEvent event) {
        this.rowId = rowId;
        this.metadataFingerprint = metadataFingerprint;
        this.realtime = realtime;
        this.event = event;
    }
}
