/* Empty view that keeps the connect button's place (index and layout params) in the main layout while the button sits on the splash (tag 1). */
package unnamed;

import android.content.Context;
import android.view.View;

public final class PlaceholderView extends View {
    public final byte tag;

    public PlaceholderView(Context context, byte tag) {
        super(context);
        this.tag = tag;
        // It stands in a ConstraintLayout that ConstraintSet clones, which needs an id on every child.
        setId(View.generateViewId());
    }
}
