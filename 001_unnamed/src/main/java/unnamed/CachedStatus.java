/*
 * Holds a boolean with an optional exception and shares TRUE and FALSE instances that carry none,
 * unless the system property guava.concurrent.generate_cancellation_cause is "true", in which case
 * both shared fields stay null.
 */
package unnamed;

public final class CachedStatus {
    public static CachedStatus FALSE;
    public static CachedStatus TRUE;
    public final RuntimeException exception;
    public final boolean value;

    public CachedStatus(boolean value, RuntimeException exception) {
        this.value = value;
        this.exception = exception;
    }

    static {
        if (Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"))) {
            FALSE = null;
            TRUE = null;
        } else {
            FALSE = new CachedStatus(false, null);
            TRUE = new CachedStatus(true, null);
        }
    }
}
