/*
 * Holds a protobuf ByteString passed to the constructor; toByteString returns the inherited bytes
 * field and clone returns copy().
 */
package unnamed;

public final class ByteStringHolder extends AbstractHolder implements ByteStringSource {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.d toByteString() {
        return bytes;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public ByteStringHolder(com.google.crypto.tink.shaded.protobuf.d value) {
        super(value);
    }
}
