/* A unique marker object of a given kind, compared by identity. */
package unnamed;

public final class MarkerHolder {
    public final byte kind;

    public MarkerHolder(byte kind) {
        this.kind = kind;
    }
}
