/* Merging a stored raw-event body into a builder. */
package unnamed;

import java.io.IOException;

public final class ProtoParsing {
    private ProtoParsing() {
    }

    /** Sets the body read from the store; a missing body is lost data. */
    public static RawEventBuilder mergeFrom(RawEventBuilder builder, byte[] data) throws IOException {
        if (data == null) {
            throw new IOException("Raw event has no data");
        }
        builder.copyOnWrite();
        builder.instance.data = data.clone();
        return builder;
    }
}
