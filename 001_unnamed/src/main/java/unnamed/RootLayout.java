/* The root view that hosts draw layers: VpnConnector.getOrCreateLayer adds its layer container as the last child. */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class RootLayout extends FrameLayout {
    public RootLayout(Context context) {
        super(context);
    }
}
