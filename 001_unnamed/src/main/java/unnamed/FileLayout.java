/* Where a component keeps its files: one root directory and the files under it. */
package unnamed;

import java.io.File;

public final class FileLayout {
    public final FileEntry root;
    public final File cacheFile;
    public final File filesFile;
    public final File tempFile;
    public final File logFile;
    public final File dataFile;

    public FileLayout(File rootDir) {
        rootDir.mkdirs();
        this.root = new FileEntry(rootDir, new DefaultFileHandle(rootDir));
        this.cacheFile = new File(rootDir, "cache");
        this.filesFile = new File(rootDir, "files");
        this.tempFile = new File(rootDir, "tmp");
        this.logFile = new File(rootDir, "log");
        this.dataFile = new File(rootDir, "data");
    }
}
