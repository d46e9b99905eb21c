/* The view an insets controller works on, and through which it shows and hides the soft keyboard. */
package unnamed;

import android.view.View;

public final class WindowCompatHelper {
    public final View view;

    public WindowCompatHelper(View view) {
        this.view = view;
    }
}
