/* System bar control of one window through androidx WindowInsetsControllerCompat, which works on every API level. */
package unnamed;

import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Each method below goes through the one controller built here over this window and the helper's
 * view, so they all act on the same window.
 */
public class SystemBarsController implements Call2 {
    public final Window window;
    public final WindowCompatHelper helper;
    public final WindowInsetsControllerCompat controller;

    public SystemBarsController(Window window, WindowCompatHelper helper) {
        this.window = window;
        this.helper = helper;
        this.controller = new WindowInsetsControllerCompat(window, helper.view);
    }

    @Override
    public void applyDefaults() {
        // systemBars() covers both the status bar and the navigation bar, so the defaults bring
        // both back into view together.
        controller.show(WindowInsetsCompat.Type.systemBars());
    }

    @Override
    public void setBehavior(int behavior) {
        // The value goes straight to setSystemBarsBehavior and should be one of the controller's
        // BEHAVIOR_ constants, for example BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE.
        controller.setSystemBarsBehavior(behavior);
    }

    public void setLightStatusBars(boolean light) {
        // true asks for dark status bar icons, to suit a light bar background.
        controller.setAppearanceLightStatusBars(light);
    }

    public void setLightNavigationBars(boolean light) {
        controller.setAppearanceLightNavigationBars(light);
    }
}
