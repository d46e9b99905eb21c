/* Maps Compose blend mode numbers to PorterDuff modes (before API 29). */
package unnamed;

import android.graphics.PorterDuff;

public final class BlendModeMapper {
    /**
     * Indexed by blend mode number, 25 entries (0 to 24). Entries 18 to 23 have no PorterDuff
     * equivalent and fall back to SRC_OVER, and entry 24 maps to MULTIPLY.
     */
    private static final PorterDuff.Mode[] MODES = {PorterDuff.Mode.CLEAR, PorterDuff.Mode.SRC, PorterDuff.Mode.DST,
            PorterDuff.Mode.SRC_OVER, PorterDuff.Mode.DST_OVER, PorterDuff.Mode.SRC_IN, PorterDuff.Mode.DST_IN,
            PorterDuff.Mode.SRC_OUT, PorterDuff.Mode.DST_OUT, PorterDuff.Mode.SRC_ATOP, PorterDuff.Mode.DST_ATOP,
            PorterDuff.Mode.XOR, PorterDuff.Mode.ADD, PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.SCREEN, PorterDuff.Mode.OVERLAY,
            PorterDuff.Mode.DARKEN, PorterDuff.Mode.LIGHTEN, PorterDuff.Mode.SRC_OVER, PorterDuff.Mode.SRC_OVER,
            PorterDuff.Mode.SRC_OVER, PorterDuff.Mode.SRC_OVER, PorterDuff.Mode.SRC_OVER, PorterDuff.Mode.SRC_OVER,
            PorterDuff.Mode.MULTIPLY};

    private BlendModeMapper() {
    }

    /** Modes PorterDuff lacks fall back to SRC_OVER. */
    public static PorterDuff.Mode toPorterDuffMode(int blendMode) {
        // The bounds check sends negative or too-large numbers to SRC_OVER instead of throwing.
        // For example, 13 gives MULTIPLY, 24 gives MULTIPLY, and both 25 and -1 give SRC_OVER.
        return blendMode >= 0 && blendMode < MODES.length ? MODES[blendMode] : PorterDuff.Mode.SRC_OVER;
    }
}
