/* System bar control for API levels below 26. */
package unnamed;

import android.view.Window;

public final class LegacyWindowInsets extends SystemBarsController {
    public LegacyWindowInsets(Window window, WindowCompatHelper helper) {
        super(window, helper);
    }
}
