/*
 * A MessageBase built around a WrappedMessage, adding nothing to its superclass.
 */
package unnamed;

public final class DelegatingWrapper extends MessageBase {
    public DelegatingWrapper(WrappedMessage msg) {
        super(msg);
    }
}
