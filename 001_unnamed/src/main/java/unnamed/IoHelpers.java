/* I/O helpers. */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class IoHelpers {
    private IoHelpers() {
    }

    /** Attaches a failure to close to the exception already in flight. */
    public static void addSuppressed(Throwable cause, Throwable closeError) {
        if (cause != closeError) {
            cause.addSuppressed(closeError);
        }
    }

    /** Writer of a session's context.bin; the file is created (empty) if missing. */
    public static NativeEventWriter openContextWriter(File file) throws IOException {
        if (!file.exists() && !file.createNewFile() && !file.exists()) {
            throw new IOException("Cannot create " + file);
        }
        return new NativeEventWriter(file);
    }
}
