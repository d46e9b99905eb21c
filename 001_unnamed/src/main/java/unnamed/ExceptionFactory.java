/* Builds the exception for a call that must not happen. */
package unnamed;

public final class ExceptionFactory {
    private ExceptionFactory() {
    }

    public static IllegalStateException create(String message) {
        return new IllegalStateException(message);
    }
}
