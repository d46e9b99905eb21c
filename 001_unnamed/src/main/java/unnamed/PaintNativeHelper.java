/* Paint calls of API 29+: color longs and blend modes. */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.Paint;

/**
 * Stateless singleton that maps packed color longs and int blend-mode codes onto Paint's int color
 * and BlendMode setters.
 */
public final class PaintNativeHelper {
    public static final PaintNativeHelper INSTANCE = new PaintNativeHelper();
    /**
     * Position is the blend-mode code, so reordering entries changes which BlendMode each code
     * selects; there are 29, codes 0 to 28.
     */
    private static final BlendMode[] MODES = {BlendMode.CLEAR, BlendMode.SRC, BlendMode.DST, BlendMode.SRC_OVER,
            BlendMode.DST_OVER, BlendMode.SRC_IN, BlendMode.DST_IN, BlendMode.SRC_OUT, BlendMode.DST_OUT, BlendMode.SRC_ATOP,
            BlendMode.DST_ATOP, BlendMode.XOR, BlendMode.PLUS, BlendMode.MODULATE, BlendMode.SCREEN, BlendMode.OVERLAY,
            BlendMode.DARKEN, BlendMode.LIGHTEN, BlendMode.COLOR_DODGE, BlendMode.COLOR_BURN, BlendMode.HARD_LIGHT,
            BlendMode.SOFT_LIGHT, BlendMode.DIFFERENCE, BlendMode.EXCLUSION, BlendMode.MULTIPLY, BlendMode.HUE,
            BlendMode.SATURATION, BlendMode.COLOR, BlendMode.LUMINOSITY};

    private PaintNativeHelper() {
    }

    /** Packed colors here are sRGB ARGB in the upper 32 bits (see ColorValue). */
    public long getColorLong(Paint paint) {
        // The shift pushes out the sign extension of the cast and leaves the lower half zero, e.g.
        // 0xFF000000 becomes 0xFF00000000000000.
        return ((long) paint.getColor()) << 32;
    }

    public void setColorLong(Paint paint, long color) {
        // The unsigned shift takes the top 32 bits back as the ARGB int; anything in the lower
        // half is dropped.
        paint.setColor((int) (color >>> 32));
    }

    public void setBlendMode(Paint paint, int blendMode) {
        // Negative codes or codes of 29 and above fall back to SRC_OVER instead of throwing.
        paint.setBlendMode(blendMode >= 0 && blendMode < MODES.length ? MODES[blendMode] : BlendMode.SRC_OVER);
    }
}
