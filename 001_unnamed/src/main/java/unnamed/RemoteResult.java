/* One probe dispatched to the discovery service: its network generation, deadline, request id and entry label. */
package unnamed;

public final class RemoteResult {
    /** Network generation the probe was dispatched in. */
    public final long generation;
    /** Elapsed-realtime ms after which a success no longer counts. */
    public final long deadlineMs;
    /** Unique request id of this probe. */
    public final String id;
    /** Key of the server entry being probed. */
    public final String label;

    public RemoteResult(long generation, long deadlineMs, String id, String label) {
        this.generation = generation;
        this.deadlineMs = deadlineMs;
        this.id = id;
        this.label = label;
    }
}
