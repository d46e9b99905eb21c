/*
 * Back handling of the launcher (tag 2), innermost first: an open slide menu closes, an open
 * servers sheet hides, the connected panel goes away; with none of these open, back does what it
 * does by default.
 */
package unnamed;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BackPressedCallback extends OnBackPressedCallback {
    public final NewSchoolActivity activity;
    public final byte tag;

    public BackPressedCallback(NewSchoolActivity activity, byte tag) {
        super(true);
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void handleOnBackPressed() {
        NewSchoolActivity activity = this.activity;
        BottomSheetBehavior sheet = activity.serversSheetBehavior;
        if (activity.panelShown) {
            activity.animateMainPanel(false);
        } else if (sheet != null && sheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (activity.connectedSkyView != null && activity.connectedSkyView.getVisibility() == View.VISIBLE) {
            activity.connectButton.setCovered(false);
            activity.connectedSkyView.setVisibility(View.GONE);
        } else {
            // Let the dispatcher run the default (finish) without this callback.
            setEnabled(false);
            activity.getOnBackPressedDispatcher().onBackPressed();
            setEnabled(true);
        }
    }
}
