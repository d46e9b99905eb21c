/* A value stamped with the version it was written at. */
package unnamed;

public class VersionedRecord {
    public final int version;

    public VersionedRecord(int version) {
        this.version = version;
    }
}
