/* Logs a failure with its message. */
package unnamed;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Object message, Throwable failure) {
        Log.e("ErrorLogger", String.valueOf(message), failure);
    }
}
