/* A decoder handed out by a decoder source. */
package unnamed;

public interface DecoderHandle {
}
