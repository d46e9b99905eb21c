/* Probe order of assignment candidates: servers that worked before come first; the sort is stable, so the assignment's order holds otherwise. */
package unnamed;

import java.util.function.ToIntFunction;

public final class CandidateOrder implements ToIntFunction<ServerEntry> {
    public final byte kind;

    public CandidateOrder(byte kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(ServerEntry candidate) {
        return "previously_working".equals(candidate.getStatus()) ? 0 : 1;
    }
}
