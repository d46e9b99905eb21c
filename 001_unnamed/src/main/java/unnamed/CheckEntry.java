/* One server entry tracked by CheckStateManager: its status, the token of the probe in flight and its last pass. */
package unnamed;

public final class CheckEntry {
    public final String key;
    /** True for entries from the working list, false for testing entries. */
    public final boolean retained;
    public ProbeStatus status = ProbeStatus.PENDING;
    /** Request token of the probe in flight; a result must carry it to count. */
    public String pendingToken;
    /** Set once the entry has passed at least once. */
    public boolean passed;
    public boolean previouslyWorking;
    public Long latencyMs;
    /** Elapsed-realtime ms of the last pass. */
    public Long passedAt;

    public CheckEntry(String key, boolean retained) {
        this.key = key;
        this.retained = retained;
    }
}
