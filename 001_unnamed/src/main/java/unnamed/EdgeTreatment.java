/*
 * Shared tag object of two roles: kind 0 is a plain straight edge of a shape appearance model;
 * COMPOSITION_STRATEGY (kind 1) is the strategy a ComposeView is given: it stops listening for
 * state writes while out of a window.
 */
package unnamed;

public class EdgeTreatment {
    public static final EdgeTreatment COMPOSITION_STRATEGY = new EdgeTreatment((byte) 1);

    public final byte kind;

    public EdgeTreatment(byte kind) {
        this.kind = kind;
    }
}
