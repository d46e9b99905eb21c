/*
 * When the popup is dismissed, removes the stored layout listener from the tree observer of the
 * host's anchor view, so the listener stops getting layout callbacks once the popup is gone.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class DismissLayoutListener implements PopupWindow.OnDismissListener {
    public final PopupHost host;
    public final LayoutChangeListener layoutListener;

    public DismissLayoutListener(PopupHost hostView, LayoutChangeListener listener) {
        this.host = hostView;
        this.layoutListener = listener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = host.anchorView.getViewTreeObserver();
        // A null observer is skipped rather than dereferenced.
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(layoutListener);
        }
    }
}
