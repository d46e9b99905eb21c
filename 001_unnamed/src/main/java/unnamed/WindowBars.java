/* Sets light or dark status bar icons through the window insets controller (API 30+). */
package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class WindowBars {
    private WindowBars() {
    }

    /** useDarkIcons picks dark icons, meant for a light status bar. */
    public static void setLightBarsApi35(Window window, boolean useDarkIcons) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(useDarkIcons);
    }

    public static void setLightBarsApi30(Window window, boolean useDarkIcons) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(useDarkIcons);
    }
}
