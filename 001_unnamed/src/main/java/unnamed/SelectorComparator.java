/* Newest-first orders of the native crash import: kind 17 sorts exit records by time, kind 18 marker files by modification time. */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class SelectorComparator implements Comparator<Object> {
    public final byte kind;

    public SelectorComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 18) {
            return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
        }
        return Long.compare(((NativeExitRecord) b).timestamp, ((NativeExitRecord) a).timestamp);
    }
}
