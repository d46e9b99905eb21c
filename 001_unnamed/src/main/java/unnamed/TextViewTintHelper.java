/* Locates the ZIP End of Central Directory record of an archive. */
package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TextViewTintHelper {
    /** Signature of the End of Central Directory record. */
    static final int EOCD_SIGNATURE = 0x06054b50;
    /** Size of the record without its trailing comment. */
    static final int EOCD_MIN_SIZE = 22;

    private TextViewTintHelper() {
    }

    /**
     * Looks for the record in the last 22 + maxCommentSize bytes of the file. Returns the record (little
     * endian, comment included) and its offset in the file, or null when there is none whose comment length
     * field matches its place.
     */
    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile file, int maxCommentSize) throws IOException {
        if (maxCommentSize < 0 || maxCommentSize > 0xffff) {
            throw new IllegalArgumentException("maxCommentSize: " + maxCommentSize);
        }
        long fileSize = file.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }
        int tail = EOCD_MIN_SIZE + (int) Math.min(maxCommentSize, fileSize - EOCD_MIN_SIZE);
        ByteBuffer buffer = ByteBuffer.allocate(tail).order(ByteOrder.LITTLE_ENDIAN);
        long tailStart = fileSize - tail;
        file.seek(tailStart);
        file.readFully(buffer.array(), buffer.arrayOffset(), tail);
        // Walk backwards from the position of a record with an empty comment; a candidate counts only if its
        // comment-length field equals the bytes that follow it.
        for (int commentLength = 0; commentLength <= tail - EOCD_MIN_SIZE; commentLength++) {
            int start = tail - EOCD_MIN_SIZE - commentLength;
            if (buffer.getInt(start) == EOCD_SIGNATURE && (buffer.getShort(start + 20) & 0xffff) == commentLength) {
                buffer.position(start);
                ByteBuffer record = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
                return Pair.create(record, tailStart + start);
            }
        }
        return null;
    }
}
