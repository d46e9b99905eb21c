/*
 * Value wrapper over a packed size long, with static helpers that read the two float halves
 * straight from a raw long, so callers need not allocate a PackedSize.
 */
package unnamed;

// Width and height packed as two float bit patterns in one long (width in the high 32 bits).
public final class PackedSize {
    public final long packedValue;

    public PackedSize(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final float minDimension(long packed) {
        // Masking with 0x7FFFFFFF clears each half's sign bit, so the minimum compares absolute
        // values. Example: a width of -3 and a height of 2 give 2.
        return Math.min(Float.intBitsToFloat(((int)(packed >> 0x20 & 0x7FFFFFFFL))), Float.intBitsToFloat(((int)(packed & 0x7FFFFFFFL))));
    }

    public static final boolean isEmpty(long packed) {
        // The non-short-circuit | evaluates all three tests. The size is empty when it equals the
        // value format prints as Size.Unspecified, or when either dimension is zero or negative.
        boolean empty = packed == 0x7FC000007FC00000L | Float.intBitsToFloat(((int)(packed >> 32))) <= 0f | Float.intBitsToFloat(((int)(packed & 0xFFFFFFFFL))) <= 0f;
        return empty;
    }

    public static String format(long packed) {
        if(packed != 0x7FC000007FC00000L) {
            return TextJoiner.concat("Size(", DecimalFormatter.format(Float.intBitsToFloat(((int)(packed >> 0x20)))), ", ",
                    DecimalFormatter.format(Float.intBitsToFloat(((int)(packed & 0xFFFFFFFFL)))), ")");
        }

        return "Size.Unspecified";
    }

    @Override
    public final boolean equals(Object other) {
        if(other instanceof PackedSize) {
            long otherValue = ((PackedSize)other).packedValue;
            if(this.packedValue == otherValue) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return PackedSize.format(this.packedValue);
    }
}
