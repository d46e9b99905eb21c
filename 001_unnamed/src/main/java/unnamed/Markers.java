/* Shared marker objects, compared by identity: the end of a linked chain, and the centered alignment. */
package unnamed;

public final class Markers {
    public static final Markers chainEnd = new Markers("CHAIN_END");
    public static final Markers alignment = new Markers("CENTER");
    public final String name;

    private Markers(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
