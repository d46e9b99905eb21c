/*
 * Keeps one rounded-rectangle path in step with the view size and applies it on every draw; the
 * path is rebuilt only in onSizeChanged, so until the first size change it is empty.
 */
package app.evdetec.common.ui.views.smooth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.DisplayUnits;
import com.selvirio.vpn.R;

/**
 * Fills its bounds with the background colour and cuts that fill and its children to a rounded
 * rectangle with corner value DisplayUnits.dpToPx(16f).
 */
public class RoundedLayout extends ConstraintLayout {
    public final RectF bounds;
    public final Paint paint;
    public final Path clipPath;

    public RoundedLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.bounds = new RectF(0f, 0f, 0f, 0f);
        this.paint = new Paint();
        this.clipPath = new Path();

        this.paint.setAntiAlias(true);
        // The fill colour is read once from the background colour resource and is not changed
        // later.
        this.paint.setColor(context.getColor(R.color.background));
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.bounds.set(0, 0, w, h);
        // Resetting drops the previous outline; without it, each resize would add another
        // rectangle to the same path.
        this.clipPath.reset();

        this.clipPath.addRoundRect(this.bounds, DisplayUnits.dpToPx(16f), DisplayUnits.dpToPx(16f), Path.Direction.CW);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The order is clip, then fill, then children: the fill acts as the background behind
        // every child, and both stay inside the rounded corners.
        canvas.clipPath(this.clipPath);
        canvas.drawRect(this.bounds, this.paint);
        super.dispatchDraw(canvas);
    }
}
