/*
 * Hosts drawn content (a KeyFormatSpec): it draws the content, passes touches to it, redraws
 * whenever an observable state is written and keeps redrawing while the content animates. Out of a
 * window it stops listening for state writes but keeps its content, so a view moved to another
 * parent draws and takes touches again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.Consumer;

public final class ComposeView extends View {
    public EdgeTreatment compositionStrategy;
    public KeyFormatSpec content;
    private final Consumer<StateObjectBase> stateWrites = state -> postInvalidateOnAnimation();

    public ComposeView(Context context) {
        super(context);
    }

    public void setViewCompositionStrategy(EdgeTreatment strategy) {
        this.compositionStrategy = strategy;
    }

    public void setContent(KeyFormatSpec content) {
        this.content = content;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SyncUtil.writeObservers.add(stateWrites);
    }

    @Override
    protected void onDetachedFromWindow() {
        SyncUtil.writeObservers.remove(stateWrites);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        KeyFormatSpec spec = this.content;
        if (spec == null) {
            return;
        }
        boolean animating = spec.content.draw(canvas, getWidth(), getHeight(), SystemClock.uptimeMillis());
        if (animating) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        KeyFormatSpec spec = this.content;
        boolean handled = spec != null && spec.content.onTouch(this, event);
        if (handled) {
            invalidate();
        }
        return handled;
    }
}
