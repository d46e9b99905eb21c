/* Marker for "no value set", compared by identity; distinct from null. */
package unnamed;

public final class UndefinedMarker {
    public static final UndefinedMarker value = new UndefinedMarker();
    public static final UndefinedMarker INSTANCE = value;

    private UndefinedMarker() {
    }

    @Override
    public String toString() {
        return "Undefined";
    }
}
