/*
 * Halves one dimension of a packed size and pairs it with a given float in a packed long.
 * convertPosition maps that long, and one half of the result is read back; mode picks which half.
 */
package unnamed;

public final class PackedFloatOp {
    public final byte mode;
    public final SuspendFunction2 source;

    public PackedFloatOp(SuspendFunction2 suspendFunction2, byte b) {
        this.mode = b;
        this.source = suspendFunction2;
    }

    // Mode 0 halves the high half of the size and reads back the low half; other modes do the reverse
    public final float combineHalves(float existing, PackedCoordinates instance, PackedCoordinates param) {
        switch (mode) {
            case 0:
                long packed = instance.packedSize();
                // Example: if the high int of packed is 100, high is 50.0f; its raw bits go in the
                // high word and the bits of existing go in the low word.
                float high = (int) (packed >> 32) / 2.0f;
                long operandBits = (long) Float.floatToRawIntBits(high) << 32;
                packed = operandBits | (Float.floatToRawIntBits(existing) & 0xffffffffL);
                int result = (int) param.convertPosition(instance, packed);
                return Float.intBitsToFloat(result & 0xffffffff);
            default:
                packed = instance.packedSize();
                // Here the low int is halved and placed in the low word, existing goes in the high
                // word, and the high word of the result is returned.
                high = (int) (packed & 0xffffffffL) / 2.0f;
                operandBits = (long) Float.floatToRawIntBits(existing) << 32;
                packed = operandBits | (Float.floatToRawIntBits(high) & 0xffffffffL);
                result = (int) (param.convertPosition(instance, packed) >> 32);
                return Float.intBitsToFloat(result);
        }
    }
}
