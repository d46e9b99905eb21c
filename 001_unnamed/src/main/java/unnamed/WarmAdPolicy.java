/* Ties an ad attempt to the main screen's session: the connect trigger it follows and whether it is the connection ad. */
package unnamed;

public final class WarmAdPolicy {
    public final Object trigger;
    public final boolean connection;

    public WarmAdPolicy(Object trigger, boolean connection) {
        this.trigger = trigger;
        this.connection = connection;
    }
}
