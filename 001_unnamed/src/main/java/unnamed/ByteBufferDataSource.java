/*
 * Serves reads by moving the wrapped buffer's position, so bytes 0 up to the limit form the whole
 * media. Reads are not isolated from other code using the same buffer.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A {@link MediaDataSource} implementation that reads data from a {@link ByteBuffer}.
 */
public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        // A position at or past the limit reports end of data with -1.
        if (position >= this.buffer.limit()) {
            return -1;
        }

        ((Buffer) this.buffer).position((int) position);
        // Near the end it returns fewer bytes than asked: with limit 100, position 90 and size 32,
        // it copies and returns 10.
        int remainingToRead = Math.min(size, this.buffer.remaining());
        this.buffer.get(buffer, offset, remainingToRead);

        return remainingToRead;
    }

    @Override
    public final long getSize() {
        return buffer.limit();
    }

    @Override
    public final void close() {
        // No-op
    }
}
