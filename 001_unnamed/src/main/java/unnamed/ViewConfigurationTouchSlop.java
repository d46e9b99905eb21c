/*
 * Adapts an Android ViewConfiguration to TouchViewConfiguration by reporting its scaled touch
 * slop, an integer pixel distance, as a float.
 */
package unnamed;

import android.view.ViewConfiguration;

public final class ViewConfigurationTouchSlop implements TouchViewConfiguration {

    public final ViewConfiguration viewConfiguration;

    public ViewConfigurationTouchSlop(ViewConfiguration viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }

    @Override
    public final float getTouchSlop() {
        return viewConfiguration.getScaledTouchSlop();
    }
}
