/* Before each draw the connect button re-checks its visibility (scrolling or covering views change it without a callback). */
package unnamed;

import android.view.ViewTreeObserver;

import app.evdetec.common.ui.views.VpnConnectionButtonView;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final VpnConnectionButtonView view;

    public PreDrawListener(VpnConnectionButtonView view) {
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        view.refreshVisibility();
        return true;
    }
}
