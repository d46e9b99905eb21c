/* Key material for reading masked bytes. */
package unnamed;

public final class CipherKey {
    public final int[] words;

    public CipherKey(int[] words) {
        this.words = words;
    }
}
