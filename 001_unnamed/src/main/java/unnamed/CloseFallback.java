/* Failures for resources and values no branch handles. */
package unnamed;

public final class CloseFallback {
    private CloseFallback() {
    }

    /** The resource is of a kind that cannot be closed. */
    public static void unsupported() {
        throw new IllegalArgumentException("Unsupported resource type");
    }
}
