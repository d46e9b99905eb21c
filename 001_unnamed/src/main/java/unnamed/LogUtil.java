/* Reports broken internal invariants. */
package unnamed;

public final class LogUtil {
    private LogUtil() {
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }
}
