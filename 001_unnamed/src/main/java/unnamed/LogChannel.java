/* One log level of the analytics diagnostics, written to logcat. */
package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * Writes to logcat under the "FA" tag at the one priority fixed at construction.
 */
public final class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message, Object... values) {
        // With no values only the message is written; log("a", 1, 2) writes "a [1, 2]".
        Log.println(this.priority, "FA", values.length == 0 ? message : message + " " + Arrays.toString(values));
    }

    public void logValues(int code, Exception failure, String message) {
        Log.println(this.priority, "FA", message + " " + code + ", " + failure);
    }
}
