/* Loader that hands its work to the loader named by its key. */
package unnamed;

public final class DelegatingLoader implements LoaderHandle {
    public final LoaderKey key;
    public final byte mode;

    public DelegatingLoader(LoaderKey key, byte mode) {
        this.key = key;
        this.mode = mode;
    }
}
