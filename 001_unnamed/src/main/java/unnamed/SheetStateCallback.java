/* Follows the servers sheet: once it is hidden again, the screen redraws the selected server. */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final NewSchoolActivity activity;

    public SheetStateCallback(NewSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(@NonNull View sheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN && activity.mainScreenShown) {
            activity.updateServerView();
        }
    }

    @Override
    public final void onSlide(@NonNull View sheet, float slideOffset) {
        // Only the settled states matter here.
    }
}
