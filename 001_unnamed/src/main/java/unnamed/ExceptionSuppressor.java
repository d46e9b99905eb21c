/* Records an exception thrown while closing a resource on the exception that is already propagating. */
package unnamed;

import java.io.Closeable;

public interface ExceptionSuppressor {
    void addSuppressedSafely(Closeable closeable, Throwable thrown, Throwable suppressed);
}
