/*
 * Brings the sky panel up to date after its size or constraints changed: the rounded clip is
 * rebuilt for the current bounds at the current fraction, and the layout is redone.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.evdetec.common.ui.views.SkyView;

public final class ViewRefresher {
    private ViewRefresher() {
    }

    public static void refresh(ConstraintLayout layout) {
        if (layout instanceof SkyView) {
            SkyView sky = (SkyView) layout;
            sky.setClipPath(sky.clipFraction);
        }
        layout.requestLayout();
    }
}
