/* Stand-in for the ads SDK's immutable byte string (ads_mobile_sdk se4): the bytes, a shared empty one, and copies. */
package ads_mobile_sdk;

import java.util.Arrays;

public final class se4 {
    public static final se4 b = new se4(new byte[0]);

    public final byte[] a;

    public se4(byte[] bytes) {
        this.a = bytes;
    }

    public byte a(int index) {
        return a[index];
    }

    /* A copy of length bytes of source from offset. */
    public static byte[] a(byte[] source, int offset, int length) {
        return Arrays.copyOfRange(source, offset, offset + length);
    }
}
