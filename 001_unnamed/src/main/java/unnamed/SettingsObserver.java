/* Watches the system animator duration scale: tag 1 re-reads the splash logo's motion settings, tag 2 the connect button's. */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import app.evdetec.common.ui.views.SplashLogoView;
import app.evdetec.common.ui.views.VpnConnectionButtonView;

public final class SettingsObserver extends ContentObserver {
    public final Object view;
    public final byte tag;

    public SettingsObserver(Object view, Handler handler, byte tag) {
        super(handler);
        this.view = view;
        this.tag = tag;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (tag == 1) {
            ((SplashLogoView) view).refreshMotionState();
        } else {
            ((VpnConnectionButtonView) view).refreshSettings();
        }
    }
}
