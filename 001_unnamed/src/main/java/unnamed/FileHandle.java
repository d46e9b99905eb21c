/* An open file the app writes to. */
package unnamed;

import java.io.File;

public interface FileHandle {
    File getFile();
}
