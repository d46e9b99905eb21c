/* Refill backoff of NetworkProbeManager: the failure delay doubling per failed refill, and the delay for rounds that found too few servers. */
package unnamed;

public final class BackoffState {
    /** On while fewer than 5 servers are ready, off from 10. */
    public boolean enabled;
    /** Delay before a refill after a round that did not add ready servers; 300000 ms to 900000 ms. */
    public long lastDelayMs = 300_000L;
    /** Ready count at the last exhausted round, -1 before the first. */
    public int lastCount = -1;
    /** Elapsed-realtime ms before which no refill starts after a failed one. */
    public long nextAllowedAt;
    /** Wait after the next failed refill; doubles up to 900000 ms. */
    public long delayMs = 30_000L;
}
