/* Buttons of SimpleWebActivity: kind 0 is the back button (closes the page), kind 1 retries the load. */
package unnamed;

import android.view.View;

import app.evdetec.free.ui.activities.SimpleWebActivity;

public final class PageClickListener implements View.OnClickListener {
    public final SimpleWebActivity activity;
    public final byte kind;

    public PageClickListener(SimpleWebActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.finish();
        } else {
            activity.loadPage();
        }
    }
}
