/* A callback into an activity, chosen by kind; it holds the activity it calls back into. */
package unnamed;

public class ActivityCallback {
    public final Object target;
    public final byte kind;

    public ActivityCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }
}
