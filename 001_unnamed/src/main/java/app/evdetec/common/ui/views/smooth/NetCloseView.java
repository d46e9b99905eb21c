/*
 * Draws a round close button: a circle in the chosen colour and, while enabled, a grey X plus a
 * pre-blurred shadow bitmap, with the TextView text drawn last. The constructor reads style and
 * colour from XML, sets up the paints and renders the shadow once offscreen. onSizeChanged
 * rebuilds the X around the new centre, and onDraw only replays these prepared objects. setColor,
 * setEnabled and setMode change the circle paint and invalidate.
 */
package app.evdetec.common.ui.views.smooth;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.DisplayUnits;
import com.selvirio.vpn.R;

import utils.MathUtils;
import styleable.StyleableAttrs;
import modes.PaintStyle;

public class NetCloseView extends AppCompatTextView {

    /**
     * Static geometry shared by every instance: the shadow is a 200 by 200 rounded rectangle, and
     * the bitmap leaves 6 px on each side (6 + 200 + 6 = 212) so the 6 px blur is not cut off.
     */
    public final static RectF iconBounds = new RectF(0, 0, 200f, 200f);
    public final static Rect bitmapRect = new Rect(0, 0, (int) iconBounds.width() + 12, (int) iconBounds.height() + 12);
    /**
     * Shared by all instances and rewritten in every onDraw; only right and bottom change, so left
     * and top stay 0.
     */
    public static final RectF destRect = new RectF(0f, 0f, 0f, 0f);

    public final Path crossPath = new Path();
    public final Paint strokePaint;
    public final Paint shadowPaint;

    public final Bitmap shadowBitmap;
    public final Paint circlePaint;

    public final RectF bounds;
    public final float shadowScale = 3f;

    public int color;

    public NetCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.circlePaint = new Paint();
        this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = new Paint();
        this.bounds = new RectF();

        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.attrs, 0, 0);

            // Index 5 holds the paint style and is matched against each PaintStyle's value field,
            // not its ordinal; a value with no match throws IllegalArgumentException.
            if (array.hasValue(5)) {
                int value = array.getInt(5, 0);
                boolean found = false;
                for (PaintStyle mode : PaintStyle.values()) {
                    if (mode.value == value) {
                        this.setMode(mode);
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    throw new IllegalArgumentException();
                }
            }

            if (array.hasValue(7)) {
                array.getBoolean(7, true);
            }

            if (array.hasValue(6)) {
                array.getBoolean(6, true);
            }

            if (array.hasValue(1)) {
                array.getBoolean(1, true);
            }

            if (array.hasValue(0)) {
                array.getBoolean(0, true);
            }

            // Without index 3 the colour falls back to white; when attrs is null this whole block
            // is skipped and color keeps its field default of 0.
            if (array.hasValue(3)) {
                this.color = array.getColor(3, Color.WHITE);
            } else {
                this.color = Color.WHITE;
            }

            array.recycle();
        }

        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setColor(this.color);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(DisplayUnits.dpToPx(2));
        strokePaint.setColor(getResources().getColor(R.color.gray_dark, null));

        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAlpha((int) MathUtils.scale(
                1f,
                shadowScale,
                150f,
                100f
        ));

        this.setWillNotDraw(false);

        // The shadow is drawn once here and only copied in onDraw, so the 6 px translate, the blur
        // radius and bitmapRect have to change together.
        this.shadowBitmap = Bitmap.createBitmap(bitmapRect.width(), bitmapRect.height(), Bitmap.Config.ARGB_8888);

        Canvas shadowCanvas = new Canvas(shadowBitmap);

        shadowPaint.setMaskFilter(new BlurMaskFilter(6f, BlurMaskFilter.Blur.NORMAL));
        shadowCanvas.translate(6f, 6f);
        shadowCanvas.drawRoundRect(iconBounds, iconBounds.width() / 40f, iconBounds.height() / 40f, shadowPaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawCircle(
                (float) this.getMeasuredWidth() / 2,
                (float) this.getMeasuredHeight() / 2,
                (float) this.getMeasuredWidth() / 2,
                this.circlePaint
        );

        // When disabled, only the grey circle set in setEnabled and the text are drawn; the X and
        // the shadow are left out.
        if (this.isEnabled()) {
            canvas.drawPath(this.crossPath, this.strokePaint);

            float padding = (int) (shadowScale * 80);

            canvas.save();
            canvas.translate(padding, padding);

            destRect.right = this.getMeasuredWidth();
            destRect.bottom = this.getMeasuredHeight();

            // The offset is shadowScale × 80 = 240 px whatever the view size, while the 212 px
            // bitmap is scaled into destRect, which spans the full measured size; save and restore
            // keep the translation away from the text that super draws.
            canvas.drawBitmap(
                    shadowBitmap,
                    bitmapRect,
                    destRect,
                    shadowPaint
            );
            canvas.restore();
        }

        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.bounds.set(0f, 0f, w, h);
        float midX = (float) w / 2;
        float midY = (float) h / 2;

        // Two diagonals that cross at the midpoint, each reaching DisplayUnits.dpToPx(4) either way
        // on both axes.
        this.crossPath.reset();
        this.crossPath.moveTo(midX - DisplayUnits.dpToPx(4), midY - DisplayUnits.dpToPx(4));
        this.crossPath.lineTo(midX + DisplayUnits.dpToPx(4), midY + DisplayUnits.dpToPx(4));

        this.crossPath.moveTo(midX + DisplayUnits.dpToPx(4), midY - DisplayUnits.dpToPx(4));
        this.crossPath.lineTo(midX - DisplayUnits.dpToPx(4), midY + DisplayUnits.dpToPx(4));

        this.invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        // Storing the colour as well means a later setEnabled(true) brings back this colour rather
        // than the one from XML.
        this.circlePaint.setColor(color);
        this.invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // circlePaint is final and set in the constructor, so it is null only for calls made
        // before that assignment, such as from the superclass constructor; those just update the
        // enabled state.
        if (this.circlePaint == null) {
            super.setEnabled(enabled);
            return;
        }
        if (enabled) {
            this.circlePaint.setColor(this.color);
            this.setTextColor(this.color);
        } else {
            this.circlePaint.setColor(getResources().getColor(R.color.gray, null));
            this.setTextColor(getResources().getColor(R.color.gray, null));
        }

        super.setEnabled(enabled);
    }

    public void setMode(PaintStyle mode) {
        // Switches on the ordinal: 0 gives a 1 dp outline, 1 a filled circle, and any other
        // ordinal leaves the paint unchanged.
        switch (mode.ordinal()) {
            case 0:
                this.circlePaint.setStyle(Paint.Style.STROKE);
                this.circlePaint.setStrokeWidth(DisplayUnits.dpToPx(1.0f));

                break;
            case 1:
                this.circlePaint.setStyle(Paint.Style.FILL);
                break;
        }

        this.invalidate();
    }
}
