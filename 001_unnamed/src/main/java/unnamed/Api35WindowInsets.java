/* System bar control for API 35 and up. */
package unnamed;

import android.view.Window;

public final class Api35WindowInsets extends SystemBarsController {
    public Api35WindowInsets(Window window, WindowCompatHelper helper) {
        super(window, helper);
    }
}
