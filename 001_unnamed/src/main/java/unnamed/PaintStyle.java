/*
 * Each constant's int sets solid: zero gives false for Stroke, and nonzero gives true for Solid.
 */
package unnamed;

import lombok.Getter;

public enum PaintStyle {
    Stroke(0),
    Solid(1);

    @Getter
    public final boolean solid;

    PaintStyle(int value) {
        this.solid = value != 0;
    }
}
