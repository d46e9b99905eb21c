/* Guards flag reads: flags may only be read once the analytics session has started. */
package unnamed;

public final class FlagGate {
    public static volatile boolean started;

    private FlagGate() {
    }

    public static void check() {
        if (!started) {
            throw new IllegalStateException("Flags read before the analytics session started");
        }
    }
}
