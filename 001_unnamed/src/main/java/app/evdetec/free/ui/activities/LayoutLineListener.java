package app.evdetec.free.ui.activities;

import android.view.ViewTreeObserver;

import com.selvirio.vpn.R;

/**
 * Runs on every layout pass. Once the share label wraps past one line, both share labels are set
 * to the ShareEvdeTec string.
 */
public final class LayoutLineListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NewSchoolActivity activity;

    public LayoutLineListener(NewSchoolActivity newSchoolActivity) {
        this.activity = newSchoolActivity;
    }

    @Override
    public final void onGlobalLayout() {
        NewSchoolActivity newSchoolActivity = this.activity;
        if (newSchoolActivity.shareText.getLineCount() > 1) {
            newSchoolActivity.secondShareText.setText(R.string.ShareEvdeTec);
            newSchoolActivity.shareText.setText(R.string.ShareEvdeTec);
        }
    }
}
