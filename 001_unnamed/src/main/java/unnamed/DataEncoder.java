/* Writes data to a file; false when the write failed. */
package unnamed;

import java.io.File;

public interface DataEncoder {
    boolean encodeToFile(Object data, File file, EncodeOptions options);
}
