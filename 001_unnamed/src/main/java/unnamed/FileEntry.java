/* A root directory and its handle. */
package unnamed;

public final class FileEntry {
    public final Object first;
    public final Object second;

    public FileEntry(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
