/* Holds the main screen an object reports to. */
package unnamed;

public final class ActivityRef {
    public final Object target;

    public ActivityRef(Object target) {
        this.target = target;
    }
}
