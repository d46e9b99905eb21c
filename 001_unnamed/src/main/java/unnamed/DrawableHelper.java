/* Drawable helpers: state fix-ups and parsing of android:tintMode values. */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableHelper {
    private DrawableHelper() {
    }

    /** Makes sure a freshly set drawable shows the current state. */
    public static void fixDrawable(Drawable drawable) {
        if (drawable.isStateful()) {
            int[] state = drawable.getState();
            drawable.setState(state.length == 0 ? new int[]{android.R.attr.state_checked} : new int[0]);
            drawable.setState(state);
        }
    }

    /** android:tintMode enum values (3 src_over, 5 src_in, 9 src_atop, 14 multiply, 15 screen, 16 add). */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }
}
