/* Callback variants selected by a kind byte. */
package unnamed;

public final class SharedCallbacks {
    public final byte kind;

    public SharedCallbacks(byte kind) {
        this.kind = kind;
    }
}
