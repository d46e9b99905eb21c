/* The state of an ad slot at one moment, identified by its key. */
package unnamed;

public final class AdSnapshot {
    public final Object key;

    public AdSnapshot(Object key) {
        this.key = key;
    }
}
