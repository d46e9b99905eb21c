/* A file handle for a plain file. */
package unnamed;

import java.io.File;

public final class DefaultFileHandle implements FileHandle {
    public final File file;

    public DefaultFileHandle(File file) {
        this.file = file;
    }

    @Override
    public File getFile() {
        return this.file;
    }
}
