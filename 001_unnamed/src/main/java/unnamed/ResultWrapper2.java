/*
 * MessageBase subclass that adds nothing; its constructor only passes the e65 parent to super.
 */
package unnamed;

public final class ResultWrapper2 extends MessageBase {
    public ResultWrapper2(e65 parent) {
        super(parent);
    }
}
