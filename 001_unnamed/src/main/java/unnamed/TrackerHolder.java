/* Holds a constraints tracker for the controller bound to it. */
package unnamed;

public class TrackerHolder {
    public final Object tracker;

    public TrackerHolder(Object tracker) {
        this.tracker = tracker;
    }
}
