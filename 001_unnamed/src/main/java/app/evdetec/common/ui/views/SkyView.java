/*
 * A ConstraintLayout that paints a vertical three-colour gradient behind its children and can clip
 * both to a rounded rectangle. onSizeChanged rebuilds the bounds and gradient for the new size.
 * setClipPath rebuilds the clip from a fraction of the maximum corner radius. dispatchDraw fills
 * the bounds and then draws the children, clipping only when the fraction is non-zero.
 */
package app.evdetec.common.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvirio.vpn.R;

import unnamed.AbstractKeyFormat;

public class SkyView extends ConstraintLayout {
    public int skyStartColor;
    public int skyMiddleColor;
    public int skyEndColor;
    public final RectF bounds;
    public final Paint paint;
    public final Path clipPath;
    /**
     * 0 turns clipping off; any other value scales maxCornerRadius before it goes through
     * toCornerRadius.
     */
    public float clipFraction;
    public final byte maxCornerRadius;

    public SkyView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        this.bounds = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        this.paint = new Paint();
        this.clipPath = new Path();
        this.clipFraction = 0.0f;
        this.maxCornerRadius = 32;
        final Paint paint = this.paint;
        paint.setAntiAlias(true);
        this.skyStartColor = context.getColor(R.color.skyStart);
        this.skyMiddleColor = context.getColor(R.color.skyMiddle);
        this.skyEndColor = context.getColor(R.color.skyEnd);
        this.invalidate();
    }

    @Override
    public final void dispatchDraw(final Canvas canvas) {
        final float clipFraction = this.clipFraction;
        final Paint paint = this.paint;
        final RectF rectF = this.bounds;
        // A zero fraction skips clipping entirely, since setClipPath leaves the path empty in that
        // case.
        if (clipFraction != 0.0f) {
            // Restoring to the saved count removes the clip again, so it does not carry over to
            // later drawing on the same canvas.
            final int save = canvas.save();
            canvas.clipPath(this.clipPath);
            canvas.drawRect(rectF, paint);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
            return;
        }
        canvas.drawRect(rectF, paint);
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.bounds.set(0.0f, 0.0f, (float)width, (float)height);
        // Colours run top to bottom: the start colour at 0, the middle colour at 85% of the height
        // and the end colour at the bottom; CLAMP repeats the edge colours outside that span.
        final LinearGradient shader = new LinearGradient(0.0f, 0.0f, 0.0f, (float)height, new int[] { this.skyStartColor, this.skyMiddleColor, this.skyEndColor }, new float[] { 0.0f, 0.85f, 1.0f }, Shader.TileMode.CLAMP);
        final float cornerRadius = AbstractKeyFormat.toCornerRadius(this.clipFraction * this.maxCornerRadius);
        this.clipPath.rewind();
        this.clipPath.addRoundRect(this.bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        this.paint.setShader(shader);
    }

    /**
     * Rewinds before rebuilding so the path holds at most one rounded rectangle; it uses the
     * bounds from the last size change, which are all zero before the first one.
     */
    public void setClipPath(final float clipFraction) {
        this.clipPath.rewind();
        this.clipFraction = clipFraction;
        if (clipFraction != 0.0f) {
            final float cornerRadius = AbstractKeyFormat.toCornerRadius(clipFraction * this.maxCornerRadius);
            this.clipPath.addRoundRect(this.bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        this.invalidate();
    }
}
