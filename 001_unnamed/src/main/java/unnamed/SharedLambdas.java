/* Lambda variants selected by a kind byte, plus a shared failure helper. */
package unnamed;

import java.io.IOException;

public final class SharedLambdas {
    public final byte kind;

    public SharedLambdas(byte kind) {
        this.kind = kind;
    }

    /** Throws an IOException with the message, without the caller declaring it. */
    public static void fail(String message) {
        SharedLambdas.<RuntimeException>sneakyThrow(new IOException(message));
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
