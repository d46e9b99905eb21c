/* Stand-in for androidx.javascriptengine.common's LengthLimitExceededException: more data than the allowed length. */
package androidx.javascriptengine.common;

public final class LengthLimitExceededException extends Exception {
    public LengthLimitExceededException() {
        super();
    }

    public LengthLimitExceededException(String message) {
        super(message);
    }
}
