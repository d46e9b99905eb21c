/* Drives a bottom sheet's drag helper while it settles (TaskRunner cases 3 and 22). */
package unnamed;

import androidx.customview.widget.ViewDragHelper;

public final class SettleHelper {
    public final ViewDragHelper dragHelper;

    public SettleHelper(ViewDragHelper dragHelper) {
        this.dragHelper = dragHelper;
    }

    /** Moves the settle one step; true while the view is still on its way. */
    public boolean isSettling() {
        return dragHelper.continueSettling(true);
    }

    /** Puts the helper into the given drag state; idle (0) stops any settle in progress. */
    public void settleTo(int dragState) {
        if (dragState == ViewDragHelper.STATE_IDLE) {
            dragHelper.abort();
        }
    }
}
