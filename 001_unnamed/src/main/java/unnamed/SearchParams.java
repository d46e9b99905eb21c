/* The attempt window of a worldwide connect (kind 0): whether it is open, its deadline on the
 * elapsed-realtime clock, and the server keys already tried in it. */
package unnamed;

import java.util.HashSet;

public final class SearchParams {
    public final byte kind;
    public boolean active;
    public long deadline;
    public final Object excluded = new HashSet<String>();

    public SearchParams(byte kind) {
        this.kind = kind;
    }

    /* Milliseconds left at now, 0 once the deadline has passed. */
    public long remainingAt(long now) {
        return Math.max(0L, deadline - now);
    }
}
