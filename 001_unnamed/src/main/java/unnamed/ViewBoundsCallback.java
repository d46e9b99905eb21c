/* What a bounds check needs from a list: its start and end, the child at an index and a child's start and end. */
package unnamed;

import android.view.View;

public interface ViewBoundsCallback {
    int getParentStart();

    int getParentEnd();

    View getChildAt(int index);

    int getChildStart(View child);

    int getChildEnd(View child);
}
