/* Applies a TintConfig to a drawable for the given view state. */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class DrawableTinter {
    private DrawableTinter() {
    }

    public static void tint(Drawable drawable, TintConfig config, int[] state) {
        // With neither a tint list nor a mode set, any earlier filter is removed. A mode without a
        // tint list also clears the filter, since there is no color to apply.
        if (!config.hasTintList && !config.hasTintMode) {
            drawable.clearColorFilter();
            return;
        }
        if (config.tintList == null) {
            drawable.clearColorFilter();
        } else {
            // The mode falls back to TintModes.DEFAULT_MODE when none was set. The color is the
            // list's entry for state, or its default color when no state entry matches.
            PorterDuff.Mode mode = config.hasTintMode && config.tintMode != null ? config.tintMode : TintModes.DEFAULT_MODE;
            int color = config.tintList.getColorForState(state, config.tintList.getDefaultColor());
            drawable.setColorFilter(new PorterDuffColorFilter(color, mode));
        }
    }
}
