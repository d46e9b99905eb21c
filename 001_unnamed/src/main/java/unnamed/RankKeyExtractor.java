/* Sort keys of a RankedServer: kind 4 its rank, kind 5 its priority. */
package unnamed;

import java.util.function.ToIntFunction;

public final class RankKeyExtractor implements ToIntFunction<RankedServer> {
    public final byte kind;

    public RankKeyExtractor(byte kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(RankedServer server) {
        return kind == 4 ? server.rank : server.priority;
    }
}
