/* Colour helper: a colour with its alpha replaced (androidx ColorUtils.setAlphaComponent). */
package unnamed;

import androidx.core.graphics.ColorUtils;

public final class ColorTools {
    private ColorTools() {
    }

    /** The colour with its alpha set to the given value (0-255). */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
