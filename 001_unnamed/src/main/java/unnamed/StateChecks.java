/* Fails with IllegalStateException. */
package unnamed;

public final class StateChecks {
    private StateChecks() {
    }

    /**
     * Never returns normally; callers can treat a call as ending that branch.
     */
    public static void failState(String message) {
        throw new IllegalStateException(message);
    }
}
