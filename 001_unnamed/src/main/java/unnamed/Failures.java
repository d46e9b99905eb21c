/* Fails with IllegalStateException for states that should not happen. */
package unnamed;

public final class Failures {
    private Failures() {
    }

    public static void unexpectedState() {
        throw new IllegalStateException();
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }
}
