/* Key of a loader, a kind byte. */
package unnamed;

public final class LoaderKey {
    public final byte kind;

    public LoaderKey(byte kind) {
        this.kind = kind;
    }
}
