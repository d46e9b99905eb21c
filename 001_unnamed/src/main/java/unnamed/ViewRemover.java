/*
 * Click listener that removes the stored view from its container when clicked. The clicked view
 * passed in is ignored, and both type branches perform the same removal.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewRemover implements View.OnClickListener {
    public final byte type;
    public final ViewGroup container;
    public final View view;

    public ViewRemover(ViewGroup container, View view, byte type) {
        this.type = type;
        this.container = container;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        byte type = this.type;
        View view = this.view;
        ViewGroup container = this.container;
        switch(type) {
            case 0:
                container.removeView(view);
                break;
            default:
                container.removeView(view);
        }

    }
}
