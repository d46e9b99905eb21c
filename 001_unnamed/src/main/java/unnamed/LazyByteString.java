/*
 * Builder over a Tink shaded protobuf message that returns the held message and clones itself by
 * copying the builder.
 */
package unnamed;

public final class LazyByteString extends LiteBuilderBase implements MessageSource {
    public LazyByteString(com.google.crypto.tink.shaded.protobuf.d bytes) {
        super(bytes);
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.d getMessage() {
        return message;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }


}
