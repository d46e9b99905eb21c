/* API 29+ options: the VPN is not metered by itself (its underlying network decides), and the
 * system bars get no enforced contrast scrim. */
package unnamed;

import android.net.VpnService;
import android.view.Window;

public final class SystemBarsHelper {
    private SystemBarsHelper() {
    }

    public static void applyApi29Options(VpnService.Builder builder) {
        builder.setMetered(false);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
