/* An immutable run of bytes; copyBytes hands out a fresh copy. */
package unnamed;

public final class ByteBlock {
    private final byte[] bytes;

    public ByteBlock(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] copyBytes() {
        return this.bytes.clone();
    }
}
