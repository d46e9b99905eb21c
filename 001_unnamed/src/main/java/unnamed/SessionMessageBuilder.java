/*
 * Builder type that only passes the given message instance to its base class.
 */
package unnamed;

public final class SessionMessageBuilder extends MessageBase {
    public SessionMessageBuilder(e65 instance) {
        super(instance);
    }
}
