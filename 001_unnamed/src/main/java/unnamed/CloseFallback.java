/* Failures for resources and values no branch handles. */
package unnamed;

public final class CloseFallback {
    private CloseFallback() {
    }

    /** The resource is of a kind that cannot be closed. */
    public static void unsupported() {
        throw new IllegalArgumentException("Unsupported resource type");
    }

    /** A step was asked for before its state was set up; it is skipped with a warning. */
    public static void warn(String message) {
        android.util.Log.w("CloseFallback", message);
    }
}
