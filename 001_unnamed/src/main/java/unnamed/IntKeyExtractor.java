/* Sort key of a ProbeSnapshot by status: passed, in flight, waiting, failed. */
package unnamed;

import java.util.function.ToIntFunction;

public final class IntKeyExtractor implements ToIntFunction<Object> {
    public final byte kind;

    public IntKeyExtractor(byte kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Object obj) {
        switch (((ProbeSnapshot) obj).status) {
            case PASSED:
                return 0;
            case CHECKING:
                return 1;
            case PENDING:
                return 2;
            default:
                return 3;
        }
    }
}
