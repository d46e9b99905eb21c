/*
 * Inset state of a bottom sheet: the behavior c, whether gesture insets are handled (b), which
 * edges take system-window insets as padding or margin, and the insets last applied.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class d10 {
    public final BottomSheetBehavior c;
    public final boolean b;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;

    public d10(BottomSheetBehavior behavior, boolean handleGestureInsets) {
        this.c = behavior;
        this.b = handleGestureInsets;
    }
}
