/* A region of a file as a data section; chunks are read through memory-mapped buffers. */
package unnamed;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class FileSection implements DataSection {
    public final FileChannel channel;
    public final long start;
    public final long size;

    public FileSection(FileChannel channel, long start, long size) {
        this.channel = channel;
        this.start = start;
        this.size = size;
    }

    /**
     * Length of the region in the file, not the file's own size.
     */
    @Override
    public long size() {
        return size;
    }

    @Override
    public void feedDigests(MessageDigest[] digests, long offset, int size) throws IOException {
        // offset is relative to the section, so with start 100 and offset 20 the map begins at
        // file position 120; the parameter size hides the field here.
        MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, start + offset, size);
        for (MessageDigest digest : digests) {
            // Each update reads the buffer to its limit, so the position is reset for every digest
            // to see the same bytes.
            buffer.position(0);
            digest.update(buffer);
        }
    }
}
