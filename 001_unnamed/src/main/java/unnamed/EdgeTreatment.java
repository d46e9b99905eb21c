/*
 * Shared tag object of two roles: kind 0 is a plain straight edge of a shape appearance model;
 * COMPOSITION_STRATEGY (kind 1) tells a ComposeView to drop its content when its window goes
 * away.
 */
package unnamed;

public class EdgeTreatment {
    public static final EdgeTreatment COMPOSITION_STRATEGY = new EdgeTreatment((byte) 1);

    public final byte kind;

    public EdgeTreatment(byte kind) {
        this.kind = kind;
    }
}
