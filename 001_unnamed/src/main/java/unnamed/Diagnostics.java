/* Reports a state the code cannot be in. */
package unnamed;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void report(String message, Object state) {
        throw new IllegalStateException(message + state);
    }
}
