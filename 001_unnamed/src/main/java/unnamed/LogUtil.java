/* Reports broken internal invariants. */
package unnamed;

public final class LogUtil {
    private LogUtil() {
    }

    /** Logs a failure that the caller handles itself. */
    public static void logError(String message, Throwable error) {
        android.util.Log.e("LogUtil", message, error);
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }
}
