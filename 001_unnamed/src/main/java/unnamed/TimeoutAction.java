/* What a timeout does when it fires: it marks its task as timed out. */
package unnamed;

public final class TimeoutAction {
    public static final TimeoutAction INSTANCE = new TimeoutAction();

    private TimeoutAction() {
    }
}
