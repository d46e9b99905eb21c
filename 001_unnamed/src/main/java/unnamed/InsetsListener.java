/*
 * Window-insets listener of RestrictedAppsActivity (kind 16): every insets change re-lays out the
 * split screen for the keyboard; the insets pass on unchanged.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.evdetec.free.ui.activities.RestrictedAppsActivity;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final RestrictedAppsActivity activity;
    public final byte kind;

    public InsetsListener(RestrictedAppsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        activity.insets = insets;
        activity.applyWindowInsets(view);
        return insets;
    }
}
