/* Reports broken internal invariants as IllegalStateException. */
package unnamed;

/**
 * Both methods throw IllegalStateException with the message, so neither returns normally to its
 * caller.
 */
public final class Logger4 {
    private Logger4() {
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
