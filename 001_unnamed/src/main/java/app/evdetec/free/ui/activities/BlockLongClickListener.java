/*
 * Consumes every long click by returning true, so the view's own long-press handling does not run.
 */
package app.evdetec.free.ui.activities;

import android.view.View;

public final class BlockLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        int i = SimpleWebActivity.DEFAULT_MODE;
        return true;
    }
}
