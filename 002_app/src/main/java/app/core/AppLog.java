/*
 * Writes messages to Android's Log under the code prefixed with "vLog-", but only while the static
 * enabled flag is true.
 */
package app.core;

import android.util.Log;

public class AppLog {
    static boolean enabled = true;

    public static void log(LogLevel logLevel, String code, String message) {
        if (enabled) {
            // Only error and info are written; debug falls into the empty default.
            switch (logLevel) {
                case error: {
                    Log.e("vLog-" + code, message);
                    break;
                }
                case info: {
                    Log.i("vLog-" + code, message);
                    break;
                }
                default: {
                }
            }
        }
    }

    public enum LogLevel {
        error, info, debug
    }

}
