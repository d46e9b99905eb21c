/* Closes resources. */
package unnamed;

/**
 * Null resources are skipped. Exceptions thrown by close reach the caller.
 */
public final class CloseHelpers {
    private CloseHelpers() {
    }

    public static void close(AutoCloseable closeable) throws Exception {
        if (closeable != null) {
            closeable.close();
        }
    }
}
