/* What a bounds check needs from a list: its start j and end m, the child at an index and a child's start d and end t. */
package unnamed;

import android.view.View;

public interface u94 {
    int j();

    int m();

    View s(int index);

    int d(View child);

    int t(View child);
}
