/* A value held in a state flow. INITIAL is the placeholder before any real state; a VersionedState replaces an older version, an Event is never replaced. */
package unnamed;

public class StateValue {
    public static final StateValue INITIAL = new StateValue(0L);

    public final long version;

    public StateValue(long version) {
        this.version = version;
    }
}
