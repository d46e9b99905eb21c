/*
 * Overrides both draw dispatch hooks with empty bodies, so nothing from the superclass runs at
 * those points.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

public final class EmptyDrawLayout extends DrawLayout {
    public EmptyDrawLayout(Context context) {
        super(context);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
    }

    @Override
    public final void dispatchGetDisplayList() {
    }
}
