/* Locates the files a component works with; null where it has none. */
package unnamed;

import java.io.File;

public interface FileLocator {
    File getTempFile();

    File getFile();

    File getDirectory();

    File getLogFile();

    File getConfigFile();

    File getOutputFile();
}
