/* Crash-report files: one directory per session under the root directory. */
package unnamed;

import java.io.File;

public final class FileStore {
    public final File root;

    public FileStore(File root) {
        this.root = root;
    }

    public File getSessionFile(String sessionId, String name) {
        File dir = new File(new File(this.root, "sessions"), sessionId);
        dir.mkdirs();
        return new File(dir, name);
    }
}
