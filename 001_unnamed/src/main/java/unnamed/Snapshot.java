/* A stored record read back at a version; it is current when its version is not behind the
 * version it is compared with. */
package unnamed;

public class Snapshot extends VersionedRecord {
    public Snapshot(int version) {
        super(version);
    }
}
