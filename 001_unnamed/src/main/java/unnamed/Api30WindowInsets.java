/* System bar control for API 30 to 34. */
package unnamed;

import android.view.Window;

public final class Api30WindowInsets extends SystemBarsController {
    public Api30WindowInsets(Window window, WindowCompatHelper helper) {
        super(window, helper);
    }
}
