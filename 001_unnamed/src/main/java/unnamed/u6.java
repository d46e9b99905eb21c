/*
 * A streaming 128-bit MurmurHash3 hasher (seed 0). Bytes collect in the little-endian buffer d;
 * a() hashes every full 16-byte block in it into the halves a and b and counts them in c. The
 * caller finishes the tail and the final mix itself.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class u6 {
    private static final long C1 = 0x87c37b91114253d5L;
    private static final long C2 = 0x4cf5ad432745937fL;

    public long a;
    public long b;
    public int c;
    public final ByteBuffer d = ByteBuffer.allocate(16 + 7).order(ByteOrder.LITTLE_ENDIAN);

    /** Adds bytes, hashing full blocks whenever fewer than 8 bytes of room are left. */
    public u6 c(byte[] bytes) {
        for (byte value : bytes) {
            this.d.put(value);
            if (this.d.remaining() < 8) {
                a();
            }
        }
        return this;
    }

    public void a() {
        this.d.flip();
        while (this.d.remaining() >= 16) {
            long k1 = this.d.getLong();
            long k2 = this.d.getLong();
            this.a ^= Long.rotateLeft(k1 * C1, 31) * C2;
            this.a = Long.rotateLeft(this.a, 27) + this.b;
            this.a = this.a * 5 + 0x52dce729;
            this.b ^= Long.rotateLeft(k2 * C2, 33) * C1;
            this.b = Long.rotateLeft(this.b, 31) + this.a;
            this.b = this.b * 5 + 0x38495ab5;
            this.c += 16;
        }
        this.d.compact();
    }
}
