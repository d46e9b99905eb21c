/*
 * Draws a smoothed square under the view's image, as a 1 dp outline or filled, and can clip the
 * image to that shape. Attributes set the style, colour and clip flag. smoothRectPath builds the
 * outline from a centre, side and corner radius, and onDraw rebuilds it from the measured size on
 * every draw before the ImageView paints on top.
 */
package app.evdetec.common.ui.views.smooth;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.DisplayUnits;

import styleable.StyleableAttrs;

import modes.ImageStyle;

public class NetImageView extends AppCompatImageView {
    public Paint paint;
    public boolean clip;
    public int color;

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.paint = new Paint();

        this.readAttributes(context, attrs);
    }

    /**
     * Unlike the two-argument constructor, this one leaves paint null and reads no attributes;
     * callers must create paint and then call readAttributes before drawing.
     */
    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.attrs, 0, 0);

            if (array.hasValue(5)) {
                int value = array.getInt(5, 0);
                boolean found = false;

                for (ImageStyle mode : ImageStyle.values()) {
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

            // Colour defaults to white and clipping to off; with null attrs both fields keep their
            // current values.
            this.color = array.getColor(3, Color.WHITE);
            this.clip = array.getBoolean(2, false);

            array.recycle();
        }

        this.paint.setAntiAlias(true);
        this.paint.setColor(this.color);
    }

    // Builds a smoothed ("squircle") square of the given width centred on (midX, midY).
    public static Path smoothRectPath(float midX, float midY, float width, float cornerRadius) {
        Path path = new Path();

        float half = width / 2, left = midX - half, top = midY - half;
        // seg always equals half, so cornerRadiusAlpha is the corner radius over half the side.
        // Above 0.5, c1 shrinks p by up to about 14 %, and above 0.6, c2 grows q by up to about 4
        // %, each reaching its limit at 0.9. Example: width 100, cornerRadius 37 gives alpha 0.74,
        // c1 ≈ 1 - 0.6 × 0.1388 ≈ 0.917 and c2 ≈ 1 + 0.467 × 0.0425 ≈ 1.020.
        float seg = Math.min(half, half), cornerRadiusAlpha = cornerRadius / seg, c1 = 1, c2 = 1;

        if (cornerRadiusAlpha > 0.5)
            c1 = 1 - Math.min(1, (cornerRadiusAlpha - 0.5f) / 0.4f) * 0.13877845f;

        if (cornerRadiusAlpha > 0.6)
            c2 = 1 + Math.min(1, (cornerRadiusAlpha - 0.6f) / 0.3f) * 0.042454004f;

        // The outline starts at the middle of the top edge and runs clockwise, with each corner
        // built from three cubic curves.
        path.moveTo(left + half, top);

        // Curve offsets, given in percent of the corner radius.
        float unit = cornerRadius / 100;
        float p = 128.19f * unit * c1, q = 83.62f * unit * c2, r = unit * 67.45f, s = unit * 51.16f,
                t = unit * 22.07f, u = unit * 34.86f, v = unit * 4.64f, w = unit * 13.36f;
        // In the example p ≈ 43.5, so the top edge runs straight to left + 56.5 before the first
        // curve; when p exceeds half, min and max pin both ends of each straight run to the edge's
        // midpoint.
        float straight = width - p, right = left + width, bottom = top + width;

        path.lineTo(Math.max(half, straight) + left, top);
        path.cubicTo(right - q, top, right - r, top + v, right - s, top + w);
        path.cubicTo(right - u, top + t, right - t, top + u, right - w, top + s);
        path.cubicTo(right - v, top + r, right, top + q, right, Math.min(half, p) + top);
        path.lineTo(right, Math.max(half, straight) + top);
        path.cubicTo(right, bottom - q, right - v, bottom - r, right - w, bottom - s);
        path.cubicTo(right - t, bottom - u, right - u, bottom - t, right - s, bottom - w);
        path.cubicTo(right - r, bottom - v, right - q, bottom, Math.max(half, straight) + left, bottom);
        path.lineTo(Math.min(half, p) + left, bottom);
        path.cubicTo(left + q, bottom, left + r, bottom - v, left + s, bottom - w);
        path.cubicTo(left + u, bottom - t, left + t, bottom - u, left + w, bottom - s);
        path.cubicTo(left + v, bottom - r, left, bottom - q, left, Math.max(half, straight) + top);
        path.lineTo(left, Math.min(half, p) + top);
        path.cubicTo(left, top + q, left + v, top + r, left + w, top + s);
        path.cubicTo(left + t, top + u, left + u, top + t, left + s, top + w);
        path.cubicTo(left + r, top + v, left + q, top, Math.min(half, p) + left, top);
        path.close();

        return path;
    }

    public int getColor() {
        return this.color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.clip) {
            // The side is the width minus 2 dp and the corner radius is width / 2.7, both taken
            // from the width alone, so the shape stays square and centred even in a non-square
            // view.
            canvas.clipPath(smoothRectPath(
                    (float) this.getMeasuredWidth() / 2,
                    (float) this.getMeasuredHeight() / 2,
                    this.getMeasuredWidth() - DisplayUnits.dpToPx(2f),
                    (float) this.getMeasuredWidth() / 2.7f
            ));
        }

        // The shape is drawn before super.onDraw, so the image paints over it; when clip is on,
        // both stay inside the clipped area.
        canvas.drawPath(smoothRectPath(
                (float) this.getMeasuredWidth() / 2,
                (float) this.getMeasuredHeight() / 2,
                this.getMeasuredWidth() - DisplayUnits.dpToPx(2f),
                (float) this.getMeasuredWidth() / 2.7f
        ), this.paint);

        super.onDraw(canvas);
    }

    public void setClip(boolean clip) {
        this.clip = clip;
        this.invalidate();
    }

    public void setMode(ImageStyle mode) {
        switch (mode.ordinal()) {
            case 0:
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(DisplayUnits.dpToPx(1.0f));
                break;
            case 1:
                this.paint.setStyle(Paint.Style.FILL);
        }

        this.invalidate();
    }
}
