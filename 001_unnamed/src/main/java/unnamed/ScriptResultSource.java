/* Source of script results; readAsString reads a result written to a pipe, up to a size limit. */
package unnamed;

import android.content.res.AssetFileDescriptor;

import androidx.javascriptengine.common.LengthLimitExceededException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public interface ScriptResultSource {
    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes, the cap on both the declared length and the bytes
     * actually read.
     */
    int MAX_RESULT_BYTES = 20 * 1024 * 1024;

    /** Past the limit, truncate keeps the first bytes; otherwise LengthLimitExceededException is thrown. */
    static String readAsString(AssetFileDescriptor afd, boolean truncate) throws IOException, LengthLimitExceededException {
        // For a pipe the declared length may be unknown (negative), so this check only catches a
        // declared oversize; the read loop enforces the cap on the real stream.
        long declared = afd.getLength();
        if (declared > MAX_RESULT_BYTES && !truncate) {
            // Closed here because no stream exists yet for the finally block to close.
            afd.close();
            throw new LengthLimitExceededException("Result length " + declared + " exceeds " + MAX_RESULT_BYTES);
        }
        InputStream in = afd.createInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Checked before each chunk is written, so the output never passes the cap; with
                // 20,971,000 bytes held and 8192 just read, truncation keeps only 520 more.
                if (out.size() + read > MAX_RESULT_BYTES) {
                    if (truncate) {
                        out.write(buffer, 0, MAX_RESULT_BYTES - out.size());
                        break;
                    }
                    throw new LengthLimitExceededException("Result exceeds " + MAX_RESULT_BYTES + " bytes");
                }
                out.write(buffer, 0, read);
            }
            // A cut at the byte limit can split a multibyte UTF-8 character, which then decodes as
            // a replacement character.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on the limit exception too, so the stream is closed on every exit.
            in.close();
        }
    }

    /** A JSON array of the given strings. */
    public static JsonArrayWrapper toJsonArray(java.util.Collection values) {
        JsonArrayWrapper array = new JsonArrayWrapper();
        for (Object value : values) {
            // Null elements stay null rather than becoming the text "null"; others use toString.
            array.addString(value == null ? null : value.toString());
        }
        return array;
    }
}
