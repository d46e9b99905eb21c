/*
 * Converts each platform inset dispatch into an InsetsSnapshot, passes it to the handler and
 * returns the handler's result in platform form.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final InsetsHandler insetsCallback;
    public InsetsSnapshot lastInsets;

    public WindowInsetsListener(View view, InsetsHandler insetsHandler) {
        super();
        this.lastInsets = null;
        this.view = view;
        this.insetsCallback = insetsHandler;
    }

    @Override // android.view.View$OnApplyWindowInsetsListener
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        InsetsSnapshot result = InsetsSnapshot.of(v, insets);
        // Below API 30, when the insets equal the last snapshot, the handler still runs, but
        // lastInsets is not updated and no new apply pass is requested.
        if (Build.VERSION.SDK_INT < 30) {
            LegacyInsetsHelper.record(insets, this.view);
            if (result.equals(this.lastInsets)) {
                return insetsCallback.onApplyInsets(v, result).toPlatform();
            }
        }
        this.lastInsets = result;
        result = insetsCallback.onApplyInsets(v, result);
        if (Build.VERSION.SDK_INT < 30) {
            View view = v;
            // Below API 30, changed insets trigger another apply pass on the view.
            view.requestApplyInsets();
            return result.toPlatform();
        }
        return result.toPlatform();
    }
}
