/* Produces the 8-byte key stream blocks that mask stored bytes; key is the current key. */
package unnamed;

public final class KeyStreamGenerator {
    public int[] key = new int[0];

    /** Fills block with the key stream for blockIndex (a keyed mix of the block number). */
    public void fillBlock(byte[] block, int blockIndex) {
        long state = 0x9E3779B97F4A7C15L ^ blockIndex;
        for (int k : this.key) {
            state = (state ^ k) * 0xBF58476D1CE4E5B9L;
            state ^= state >>> 31;
        }
        for (int i = 0; i < block.length; i++) {
            state = (state ^ (state >>> 29)) * 0x94D049BB133111EBL;
            block[i] = (byte) (state >>> 56);
        }
    }
}
