/* A segment of a lock-free queue, numbered by id; a removed segment is skipped by findSegment. */
package unnamed;

public class QueueSegment extends LinkedNode {
    public final long id;
    public final QueueSegment previous;
    private volatile boolean removed;

    public QueueSegment(long id, QueueSegment previous) {
        this.id = id;
        this.previous = previous;
    }

    public boolean isRemoved() {
        return this.removed && this.next != null;
    }

    /** Marks the segment removed; the list skips it once it has a successor. */
    public void remove() {
        this.removed = true;
    }
}
