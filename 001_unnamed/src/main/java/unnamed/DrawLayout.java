/*
 * Container for views that are drawn as layers: it does no layout or measuring of its own (its
 * children are placed by their owners), and dispatchGetDisplayList is the hook subclasses use
 * to take part in building the display list.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public class DrawLayout extends ViewGroup {
    public DrawLayout(Context context) {
        super(context);
        setClipChildren(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children keep the bounds their owners gave them.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void dispatchGetDisplayList() {
        // Building the display list needs nothing beyond what ViewGroup does.
    }
}
