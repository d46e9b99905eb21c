/* Helpers for errors. */
package unnamed;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** Attaches a later failure to the first one, unless they are the same throwable. */
    public static void addSuppressedError(Throwable first, Throwable later) {
        if (first != later) {
            first.addSuppressed(later);
        }
    }
}
