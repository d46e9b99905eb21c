/* An error on an event stream: a code, an optional message and optional details. */
package unnamed;

public final class ErrorEvent {
    public final int code;
    public final String message;
    public final Object details;

    public ErrorEvent(int code, String message, Object details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
