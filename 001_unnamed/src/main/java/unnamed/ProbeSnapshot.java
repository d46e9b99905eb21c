/* Read-only copy of a CheckEntry, as returned by CheckStateManager.snapshot. */
package unnamed;

public final class ProbeSnapshot {
    public final String key;
    public final boolean retained;
    public final ProbeStatus status;
    public final Long latencyMs;

    public ProbeSnapshot(String key, boolean retained, ProbeStatus status, Long latencyMs) {
        this.key = key;
        this.retained = retained;
        this.status = status;
        this.latencyMs = latencyMs;
    }
}
