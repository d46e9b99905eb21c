/* System bar control for API 26 to 29. */
package unnamed;

import android.view.Window;

public final class ModernWindowInsets extends SystemBarsController {
    public ModernWindowInsets(Window window, WindowCompatHelper helper) {
        super(window, helper);
    }
}
