/* Writes a data object (e.g. an InputStream) to a file; false when it could not be written. */
package unnamed;

import java.io.File;

import com.bumptech.glide.load.Options;

public interface FileEncoder {
    boolean writeStreamToFile(Object data, File file, Options options);
}
