/*
 * Paints a rounded-rectangle shape behind the text, rebuilding the curved-corner outline from the
 * measured size on every draw pass. The constructor reads mode, corner flags and colour into the
 * fields and the shared paint. setMode chooses stroke or fill, and setEnabled switches both the
 * paint and the text colour between strokeColor and a gray resource.
 */
package app.evdetec.common.ui.views.smooth;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.DisplayUnits;
import com.selvirio.vpn.R;

import h3.StyleableAttrs;

import o3.BorderMode;

public class NetTextView extends AppCompatTextView {
	public boolean topRightRounded = true;
	public boolean topLeftRounded = true;
	public boolean bottomRightRounded = true;
	public boolean bottomLeftRounded = true;

	public int strokeColor;
	public final Paint paint = new Paint();

	/**
	 * For r = 20 this gives 10 + 1.05 ≈ 11.05, the distance from each curve end toward its corner
	 * where the control point sits.
	 */
	public static float controlOffset(float r) {
		return (r / 2f) + (r / 60f * (float) Math.PI);
	}

	public NetTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			// indices: 5 mode, 7/6/1/0 corner flags, 3 color
			TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.smoothView, 0, 0);
			if (styledAttributes.hasValue(5)) {
				int position = styledAttributes.getInt(5, 0);
				boolean found = false;
				for (BorderMode viewMode : BorderMode.values()) {
					if (viewMode.value == position) {
						setMode(viewMode);
						found = true;
						break;
					}
				}
				// A mode value that matches no BorderMode fails inflation.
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
	}

	/**
	 * Despite its name, this returns nothing: it builds the path and paints it straight onto the
	 * given canvas with the shared paint. The radii are clamped to [0, half the side] before the
	 * straight runs stepX and stepY are derived.
	 */
	private void createSmoothPath(Canvas canvas, final float x1, final float y1, final float x2, final float y2, float r1, float r2) {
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

		// The path starts on the right edge at the lower end of the top-right corner and then runs
		// counter-clockwise along the top, left, bottom and right sides.
		path.moveTo(x2, y1 + r2);

		if (topRightRounded) {
			path.cubicTo(x2, y1 + r2 - controlOffset(r2),
				x2 - r1 + controlOffset(r1), y1,
				x2 - r1, y1);
		} else {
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
		canvas.drawPath(path, paint);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// The corner radius follows the height: a 54 px tall view gives 20 px corners. This is
		// clamped only if it exceeds half the inset height.
		createSmoothPath(canvas, DisplayUnits.dpToPx(1),
			DisplayUnits.dpToPx(1),
			getMeasuredWidth() - DisplayUnits.dpToPx(1),
			getMeasuredHeight() - DisplayUnits.dpToPx(1),
			getMeasuredHeight() / 2.7f,
			getMeasuredHeight() / 2.7f);

		// The text is drawn after the shape, so it sits on top of it.
		super.onDraw(canvas);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// If this runs before the paint field is set, as it can during a superclass constructor,
		// only the base enabled state changes.
		if (paint == null) {
			super.setEnabled(enabled);
			return;
		}
		if (enabled) {
			paint.setColor(strokeColor);
			setTextColor(strokeColor);
		} else {
			// A disabled view shows both its outline and its text in the gray resource colour.
			// Enabling it restores strokeColor, which also replaces any text colour set elsewhere.
			paint.setColor(getResources().getColor(R.color.gray));
			setTextColor(getResources().getColor(R.color.gray));
		}
		super.setEnabled(enabled);
	}

	public void setMode(BorderMode viewMode) {
		// This switches on the ordinal, so the order of BorderMode matters. Other ordinals
		// keep the current style.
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
}
