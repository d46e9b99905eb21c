/* Throws the failures of the APK signature checks. */
package unnamed;

import java.io.IOException;

public final class FipsLogger {
    private FipsLogger() {
    }

    /** IOException with the count appended, thrown without the caller declaring it. */
    public static void throwWithCount(int count, String prefix) {
        SharedLambdas.<RuntimeException>sneakyThrow(new IOException(prefix + count));
    }

    public static void throwWithSuffix(String prefix, String suffix) {
        throw new IllegalArgumentException(prefix + suffix);
    }

    public static void throwWithCause(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /** A required value was null. */
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** Reached only after a collection that never ends normally has ended. */
    public static void e() {
        throw new kotlin.KotlinNothingValueException();
    }
}
