/*
 * An immutable value object of event-store limits: batch size, lock timeout, per-row blob cap,
 * total storage cap and cleanup age. DEFAULT supplies the standard values; equals, hashCode and
 * toString all cover the same five fields.
 */
package unnamed;

public final class EventStoreConfig {

    /** Default configuration values */
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(
            200,      // loadBatchSize (number of events to load per batch)
            10_000,   // criticalSectionEnterTimeoutMs (ms)
            80 * 1024, // maxBlobByteSizePerRow (80 KB)
            10 * 1024 * 1024, // maxStorageSizeInBytes (10 MB)
            7 * 24 * 60 * 60 * 1000L // eventCleanUpAge (7 days in ms)
    );

    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final int maxBlobByteSizePerRow;
    public final long maxStorageSizeInBytes;
    public final long eventCleanUpAge;

    /**
     * Performs no validation, so zero or negative limits are stored as given.
     */
    public EventStoreConfig(int loadBatchSize,
                            int criticalSectionEnterTimeoutMs,
                            int maxBlobByteSizePerRow,
                            long maxStorageSizeInBytes,
                            long eventCleanUpAge) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof EventStoreConfig)) return false;
        EventStoreConfig other = (EventStoreConfig) obj;
        // Two configs are equal only when all five fields match; equality ignores identity and
        // subclassing, since the class is final.
        return this.maxStorageSizeInBytes == other.maxStorageSizeInBytes &&
               this.loadBatchSize == other.loadBatchSize &&
               this.criticalSectionEnterTimeoutMs == other.criticalSectionEnterTimeoutMs &&
               this.eventCleanUpAge == other.eventCleanUpAge &&
               this.maxBlobByteSizePerRow == other.maxBlobByteSizePerRow;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low halves, then combined as hash *
        // 1000003 ^ field in a fixed order. For the default 10485760 storage cap the high half is
        // zero, so the fold leaves 10485760. Changing the field order changes every hash.
        long val = maxStorageSizeInBytes;
        int hash = 1;
        hash = hash * 1000003 ^ ((int) ((val ^ (val >>> 32))));
        hash = hash * 1000003 ^ loadBatchSize;
        hash = hash * 1000003 ^ criticalSectionEnterTimeoutMs;
        val = eventCleanUpAge;
        hash = hash * 1000003 ^ ((int) ((val ^ (val >>> 32))));
        hash = hash * 1000003 ^ maxBlobByteSizePerRow;
        return hash;
    }

    @Override
    public String toString() {
        // Lists the fields in the same order equals compares them.
        return "EventStoreConfig{maxStorageSizeInBytes=" + maxStorageSizeInBytes +
               ", loadBatchSize=" + loadBatchSize +
               ", criticalSectionEnterTimeoutMs=" + criticalSectionEnterTimeoutMs +
               ", eventCleanUpAge=" + eventCleanUpAge +
               ", maxBlobByteSizePerRow=" + maxBlobByteSizePerRow + "}";
    }
}
