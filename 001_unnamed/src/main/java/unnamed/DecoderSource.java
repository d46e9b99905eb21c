/* Hands out its decoder, if any. */
package unnamed;

public interface DecoderSource {
    DecoderHandle getDecoder();
}
