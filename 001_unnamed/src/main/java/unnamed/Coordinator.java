/* Connects a drawing node to the view it draws into; invalidateLayer asks for a redraw. */
package unnamed;

import android.view.View;

public final class Coordinator {
    public final View view;

    public Coordinator(View view) {
        this.view = view;
    }

    public void invalidateLayer() {
        this.view.postInvalidateOnAnimation();
    }
}
