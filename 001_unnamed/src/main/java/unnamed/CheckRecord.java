/* When a server last passed: the network generation and the elapsed-realtime moment. */
package unnamed;

public final class CheckRecord {
    public final long generation;
    public final long checkedAt;

    public CheckRecord(long generation, long checkedAt) {
        this.generation = generation;
        this.checkedAt = checkedAt;
    }
}
