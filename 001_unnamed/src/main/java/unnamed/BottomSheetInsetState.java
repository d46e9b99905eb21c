/*
 * Inset state of a bottom sheet: the behavior, whether gesture insets are handled, which
 * edges take system-window insets as padding or margin, and the insets last applied.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetInsetState {
    public final BottomSheetBehavior behavior;
    public final boolean handlesGestureInsets;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;

    public BottomSheetInsetState(BottomSheetBehavior behavior, boolean handleGestureInsets) {
        this.behavior = behavior;
        this.handlesGestureInsets = handleGestureInsets;
    }
}
