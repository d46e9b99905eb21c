/* A state flow value meaning "nothing yet"; any offered state replaces it. */
package unnamed;

public final class EmptyMarker extends StateValue {
    public static final EmptyMarker INSTANCE = new EmptyMarker();

    private EmptyMarker() {
        super(0L);
    }
}
