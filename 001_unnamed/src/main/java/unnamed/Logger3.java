/*
 * Failure and log helpers: the fail/illegal/invalid forms throw (Kotlin's require, check and
 * error), warn, error and log only write to the log.
 */
package unnamed;

import android.util.Log;

import java.io.File;

public final class Logger3 {
    private static final String TAG = "App";

    private Logger3() {
    }

    /** A failed require(). */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A failed check(). */
    public static void failInvalidState(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void failUnexpected(String message) {
        throw new IllegalStateException(message);
    }

    public static void failMissingElement(String message) {
        throw new java.util.NoSuchElementException(message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    /** The file's text, or null when it cannot be read. */
    public static String readTextOrNull(File file) {
        try {
            return kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
