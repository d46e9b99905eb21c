/* Reads bytes of a source through a key stream: single bytes, ranges, and the key to use. */
package unnamed;

public interface RangeReader {
    byte byteAt(ads_mobile_sdk.se4 source, int index);

    ads_mobile_sdk.se4 copyRange(ads_mobile_sdk.se4 source, int start, int end);

    void setCodes(int[] key);
}
