/*
 * A ByteSequence view over a range of a shared byte array, made without copying; every index is
 * relative to offset. It defers hashing, copying, writing and range comparison to helpers working
 * on the backing array.
 */
package unnamed;

public final class ByteArraySlice extends ByteSequence {

    public final int length;
    public final int offset;
    public final byte[] bytes;

    public ByteArraySlice(byte[] bytes, int offset, int length) {
        // checkRange verifies offset through offset + length fits in the array; the array itself
        // is stored as given.
        ByteSequence.checkRange(offset, offset + length, bytes.length);
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) { return bytes[offset + index]; }

    @Override
    public final int partialHash(int hash, int len) {
        int capped =  offset;
        return ArrayUtil.partialHash(hash, capped, len, bytes);
    }

    @Override
    public final int size() { return length; }

    @Override
    public final ByteSequence substring(int start, int end) {
        // checkRange returns the range length: a slice at offset 4 with substring(2, 5) gives
        // length 3 and a new slice at offset 6. An empty range returns the shared EMPTY.
        int sellable = ByteSequence.checkRange(start, end, length);
        if (sellable == 0) return ByteSequence.EMPTY;
        return new ByteArraySlice(bytes, start + offset, sellable);
    }

    @Override
    public final void copyToInternal(byte[] buf, int n) {
        // Copies the first n bytes of the slice to the start of buf.
        System.arraycopy(bytes, offset, buf, 0, n);
    }

    @Override
    public final void writeTo(ByteOutput output) {
        output.write(bytes, offset, length);
    }

    /**
     * Compares this slice with the start of seq. Other sequence types swap roles and call back
     * into seq.equalsRange(this).
     */
    @Override
    public final boolean equalsRange(ByteSequence seq) {
        if (seq instanceof ChunkedBytes || seq instanceof ByteArraySlice) {
            int slice = seq.size();
            if (length > slice) {
                throw new IllegalArgumentException(
                        "Length too large: " + length + length);
            } else if (length > seq.size()) {
                throw new IllegalArgumentException(
                        HashUtil.concat("Ran off end of other: 0, ", length, ", ").append(seq.size()).toString());
            } else {
                int off = offset;
                byte[] capped = bytes;
                if (seq instanceof ChunkedBytes) {
                    // ChunkedBytes is read from index 0 of its own array.
                    return ByteSequence.rangeEquals(off, 0, length, capped, ((ChunkedBytes)seq).bytes);
                } else if (seq instanceof ByteArraySlice) {
                    int so = ((ByteArraySlice)seq).offset;
                    return ByteSequence.rangeEquals(off, so, length,
                            capped, ((ByteArraySlice)seq).bytes);
                } else {
                    return seq.substring(0, length)
                            .equals(substring(off, offset + length));
                }
            }
        } else {
            return seq.equalsRange(this);
        }
    }
}
