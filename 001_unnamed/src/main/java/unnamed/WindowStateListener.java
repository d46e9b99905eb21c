/* Lifecycle observer of the animated views: on every lifecycle change, tag 1 re-checks whether the splash logo may animate, tag 3 whether the connect button is visible. */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.evdetec.common.ui.views.SplashLogoView;
import app.evdetec.common.ui.views.VpnConnectionButtonView;

public final class WindowStateListener implements LifecycleEventObserver {
    public final Object view;
    public final byte tag;

    public WindowStateListener(Object view, byte tag) {
        this.view = view;
        this.tag = tag;
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (tag == 1) {
            ((SplashLogoView) view).updateActiveState();
        } else {
            ((VpnConnectionButtonView) view).refreshVisibility();
        }
    }
}
