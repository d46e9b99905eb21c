/* Rank of a server key (kind 2): servers of the working groups come first, each part ordered by
 * probe standing (passed, unknown, failed). */
package unnamed;

import java.util.Set;
import java.util.function.Function;

public final class RankComputer implements Function<Object, Object> {
    public final byte kind;
    public final Set<String> worked;
    public final RankFunction standing;

    public RankComputer(byte kind, Set<String> worked, RankFunction standing) {
        this.kind = kind;
        this.worked = worked;
        this.standing = standing;
    }

    @Override
    public Object apply(Object key) {
        int rank = standing.applyAsInt((String) key);
        return worked.contains(key) ? rank : rank + 3;
    }
}
