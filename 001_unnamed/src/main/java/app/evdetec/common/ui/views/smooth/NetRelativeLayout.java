/*
 * Lays out children inside a rounded-rectangle outline whose corners are cubic curves, each of
 * which an attribute flag can turn square. The constructor reads mode, corner flags and colour
 * into the fields and the shared paint. onSizeChanged rebuilds outlinePath from the measured size,
 * and dispatchDraw paints that path and then clips the children to it. The corner flags are read
 * only when the path is built, so a later change shows only after the next size change.
 */
package app.evdetec.common.ui.views.smooth;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bumptech.glide.DisplayUnits;

import h3.StyleableAttrs;

import o3.BorderMode;

public class NetRelativeLayout extends RelativeLayout {
	public boolean topRightRounded = true;
	public boolean topLeftRounded = true;
	public boolean bottomRightRounded = true;
	public boolean bottomLeftRounded = true;

	public Path outlinePath;
	public int strokeColor;
	public final Paint paint = new Paint();

	/**
	 * Distance from a curve's end point toward its corner, used to place the control point: half
	 * the radius plus r·π/60. For r = 16 this is 8 + 0.84 ≈ 8.84.
	 */
	public static float controlOffset(float r) {
		return (r / 2f) + (r / 60f * (float) Math.PI);
	}

	public NetRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			// indices: 5 mode, 7/6/1/0 corner flags, 3 color
			TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.smoothView, 0, 0);
			if (styledAttributes.hasValue(5)) {
				int position = styledAttributes.getInt(5, 0);
				boolean found = false;
				// Matching is on BorderMode.value, while setMode switches on the ordinal.
				for (BorderMode viewMode : BorderMode.values()) {
					if (viewMode.value == position) {
						setMode(viewMode);
						found = true;
						break;
					}
				}
				// An unknown mode value stops inflation instead of falling back to a default
				// style.
				if (!found) {
					throw new IllegalArgumentException();
				}
			}

			if (styledAttributes.hasValue(7)) {
				topRightRounded = styledAttributes.getBoolean(7, true);
			}

			if (styledAttributes.hasValue(6)) {
				topLeftRounded = styledAttributes.getBoolean(6, true);
			}

			if (styledAttributes.hasValue(1)) {
				bottomRightRounded = styledAttributes.getBoolean(1, true);
			}

			if (styledAttributes.hasValue(0)) {
				bottomLeftRounded = styledAttributes.getBoolean(0, true);
			}

			if (styledAttributes.hasValue(3)) {
				strokeColor = styledAttributes.getColor(3, Color.WHITE);
			} else {
				strokeColor = Color.WHITE;
			}
			styledAttributes.recycle();
		}

		paint.setAntiAlias(true);
		paint.setColor(strokeColor);

		// At construction the measured size is normally still zero, so this path is only a
		// placeholder until onSizeChanged replaces it.
		outlinePath = createSmoothPath(DisplayUnits.dpToPx(1), DisplayUnits.dpToPx(1), getMeasuredWidth() - DisplayUnits.dpToPx(1), getMeasuredHeight() - DisplayUnits.dpToPx(1), DisplayUnits.dpToPx(16), DisplayUnits.dpToPx(16));
	}

	/**
	 * r1 is the horizontal and r2 the vertical corner extent, each clamped to [0, half the side].
	 * For x1 = y1 = 2, x2 = 102, y2 = 52 and r1 = r2 = 16, the straight runs are stepX = 68 and
	 * stepY = 18. With r2 = 40 it clamps to 25, and stepY becomes 0.
	 */
	public final Path createSmoothPath(final float x1, final float y1, final float x2, final float y2, float r1, float r2) {
		Path path = new Path();

		if (r1 < 0f) {
			r1 = 0f;
		}
		if (r2 < 0f) {
			r2 = 0f;
		}

		final float w = x2 - x1;
		final float h = y2 - y1;

		final float maxR1 = w / 2f;
		final float maxR2 = h / 2f;

		if (r1 > maxR1) {
			r1 = maxR1;
		}
		if (r2 > maxR2) {
			r2 = maxR2;
		}

		final float stepX = w - 2 * r1;
		final float stepY = h - 2 * r2;

		path.moveTo(x2, y1 + r2);

		if (topRightRounded) {
			path.cubicTo(x2, y1 + r2 - controlOffset(r2),
				x2 - r1 + controlOffset(r1), y1,
				x2 - r1, y1);
		} else {
			// A square corner covers the same r2 and r1 distances the curve would, so the relative
			// lines that follow still reach the next corner.
			path.rLineTo(0f, -r2);
			path.rLineTo(-r1, 0f);
		}

		path.rLineTo(-stepX, 0f);

		if (topLeftRounded) {
			path.cubicTo(x2 - r1 - stepX - controlOffset(r1), y1,
				x1, y1 + r2 - controlOffset(r2),
				x1, y1 + r2);
		} else {
			path.rLineTo(-r1, 0f);
			path.rLineTo(0f, r2);
		}

		path.rLineTo(0f, stepY);

		if (bottomLeftRounded) {
			path.cubicTo(x1, y1 + r2 + stepY + controlOffset(r2),
				x1 + r1 - controlOffset(r1), y2,
				x1 + r1, y2);
		} else {
			path.rLineTo(0f, r2);
			path.rLineTo(r1, 0f);
		}

		path.rLineTo(stepX, 0f);

		if (bottomRightRounded) {
			path.cubicTo(x1 + r1 + stepX + controlOffset(r1), y2,
				x2, y2 - r2 + controlOffset(r2),
				x2, y2 - r2);
		} else {
			path.rLineTo(r1, 0f);
			path.rLineTo(0f, -r2);
		}

		path.rLineTo(0f, -stepY);

		path.close();

		return path;
	}

	public void setMode(BorderMode viewMode) {
		// Ordinal 0 strokes the outline and ordinal 1 fills it.
		switch (viewMode.ordinal()) {
			case 0:
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(DisplayUnits.dpToPx(1));
				break;

			case 1:
				paint.setStyle(Paint.Style.FILL);
				break;
		}

		invalidate();
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		outlinePath = createSmoothPath(DisplayUnits.dpToPx(1),
			DisplayUnits.dpToPx(1),
			getMeasuredWidth() - DisplayUnits.dpToPx(1),
			getMeasuredHeight() - DisplayUnits.dpToPx(1),
			DisplayUnits.dpToPx(16),
			DisplayUnits.dpToPx(16));
	}

	@Override
	public final void dispatchDraw(final Canvas canvas) {

		// The outline is painted before clipping and before the children draw, so the children
		// appear on top of the shape and are cut to its curved edge.
		canvas.drawPath(outlinePath, paint);
		canvas.clipPath(outlinePath);
		super.dispatchDraw(canvas);
	}
}
