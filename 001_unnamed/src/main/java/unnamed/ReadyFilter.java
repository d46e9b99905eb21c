/* Waiting entries of one list: working entries (retained) when wantRetained, else testing entries; used to alternate between the two. */
package unnamed;

import java.util.function.Predicate;

public final class ReadyFilter implements Predicate<Object> {
    public final boolean wantRetained;

    public ReadyFilter(boolean wantRetained) {
        this.wantRetained = wantRetained;
    }

    @Override
    public boolean test(Object obj) {
        CheckEntry entry = (CheckEntry) obj;
        return entry.status == ProbeStatus.PENDING && entry.retained == wantRetained;
    }
}
