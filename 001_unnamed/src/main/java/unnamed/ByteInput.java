/* A source of bytes read in order. */
package unnamed;

public interface ByteInput {
    int read(byte[] buffer, int offset, int length);
}
