/* A list whose pressed-row drawable is drawn under the rows and follows the list's drawable state (TaskRunner cases 2 and 6). */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

public class StateView extends ListView {
    /** Drawable shown behind the pressed row; null when nothing is pressed. */
    public Drawable pressedDrawable;

    public StateView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = this.pressedDrawable;
        if (drawable != null && drawable.isStateful()) {
            drawable.setState(getDrawableState());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Drawable drawable = this.pressedDrawable;
        if (drawable != null) {
            drawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }
}
