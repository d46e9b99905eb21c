/* Gives the files of a component's layout. */
package unnamed;

import java.io.File;

public interface FileLayoutSource {
    File getCacheFile();

    File getFilesFile();

    File getTempFile();

    File getLogFile();

    File getDataFile();

    File getRootFile();

    FileHandle getHandle();
}
