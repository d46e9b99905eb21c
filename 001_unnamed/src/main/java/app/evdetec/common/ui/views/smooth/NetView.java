/*
 * Draws a text view over a rounded-rectangle background whose corners are cubic curves, and each
 * corner can be turned into a square one. The constructor reads XML attributes into the fields and
 * the shared paint: paint mode, the four corner flags, the radius and the color. onDraw builds a
 * new path from those fields on every frame and then lets the superclass draw the text over it.
 * setMode changes the paint style and invalidates, so it can also switch between outline and fill
 * after construction.
 */
package app.evdetec.common.ui.views.smooth;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.Call2;
import unnamed.CloseFallback;
import unnamed.PaintStyle;
import unnamed.StyleableAttrs;

public class NetView extends AppCompatTextView {
    public int strokeColor;
    public float cornerRadius;
    public boolean cornerTopRight = true;
    public boolean cornerTopLeft = true;
    public boolean cornerBottomRight = true;
    public boolean cornerBottomLeft = true;
    public final Paint paint = new Paint();

    // Distance of the bezier control points from the corner for a smooth rounded corner.
    public static float curveOffset(float radius) {
        // Equals radius·(0.5 + π/60), about 0.552·radius; for example, 60 gives 30 + π ≈ 33.14.
        // createShapePath moves each control point this far from a curve's end point toward the
        // corner, so control points always lie between the tangent point and the corner.
        return radius / 2.0f + (radius / 60.0f) * 3.1415927f;
    }

    public NetView(Context context, AttributeSet set) {
        super(context, set);

        if (set != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(set, StyleableAttrs.attributes, 0, 0);

            // Attribute 5 is an int that is compared with each PaintStyle's solid flag taken as 0
            // or 1, and the first style that matches is applied through setMode.
            if (array.hasValue(5)) {
                int solidInt = array.getInt(5, 0);
                boolean matched = false;

                for (PaintStyle style : PaintStyle.values()) {
                    if ((style.solid ? 1 : 0) == solidInt) {
                        setMode(style);
                        matched = true;
                        break;
                    }
                }

                // No style matches the attribute value.
                if (!matched) {
                    CloseFallback.failNoMatch();
                    throw null;
                }
            }

            // Attributes 7, 6, 1 and 0 set the top-right, top-left, bottom-right and bottom-left
            // corner flags; when an attribute is absent, the field keeps its true default.
            if (array.hasValue(7)) {
                cornerTopRight = array.getBoolean(7, true);
            }

            if (array.hasValue(6)) {
                cornerTopLeft = array.getBoolean(6, true);
            }

            if (array.hasValue(1)) {
                cornerBottomRight = array.getBoolean(1, true);
            }

            if (array.hasValue(0)) {
                cornerBottomLeft = array.getBoolean(0, true);
            }

            // A radius of 0, which is also the result when attribute 4 is absent, makes onDraw
            // derive the radius from the view height instead.
            cornerRadius = array.getDimension(4, 0.0f);

            if (array.hasValue(3)) {
                // -0x1 is 0xFFFFFFFF, opaque white, and is the fallback when no color is given;
                // with no attributes at all, strokeColor stays 0, which is fully transparent.
                strokeColor = array.getColor(3, -0x1);
            } else {
                strokeColor = -0x1;
            }

            array.recycle();
        }

        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
    }

    /**
     * Builds a closed path around the box, going counter-clockwise from the right edge at top +
     * ry. The radii are clamped to zero below and to half the width or height above. straightW and
     * straightH are the edge lengths left between the corners, so every relative line lands
     * exactly on the start of the next corner. Example: a 100×40 box with radius 30 gives rx 30,
     * ry 20, straightW 40 and straightH 0, so the vertical edges shrink to points.
     */
    public final Path createShapePath(float left, float top, float right, float bottom, float radiusX, float radiusY) {
        Path path = new Path();
        float distX = right - left;
        float distY = bottom - top;
        float rx = radiusX;

        if (rx < 0.0f) {
            rx = 0.0f;
        }

        float ry = radiusY;

        if (ry < 0.0f) {
            ry = 0.0f;
        }

        float halfW = distX / 2.0f;
        if (rx > halfW) {
            rx = halfW;
        }

        float halfH = distY / 2.0f;
        if (ry > halfH) {
            ry = halfH;
        }

        float straightW = distX - 2.0f * rx;
        float straightH = distY - 2.0f * ry;

        path.moveTo(right, top + ry);

        // A curved corner is one cubic from (right, top + ry) to (right − rx, top); a square
        // corner is two relative lines through the corner point that end at the same place.
        if (cornerTopRight) {
            float ty = top + ry - curveOffset(ry);
            float tx = right - rx;
            float ox = curveOffset(rx);
            path.cubicTo(right, ty, tx + ox, top, tx, top);
        } else {
            path.rLineTo(0.0f, -ry);
            path.rLineTo(-rx, 0.0f);
        }

        path.rLineTo(-straightW, 0.0f);

        if (cornerTopLeft) {
            // right − rx − straightW equals left + rx, the end of the top edge, so this control
            // point is measured from there toward the left edge.
            float ctrl1 = right - rx - straightW - curveOffset(rx);
            float ctrl2 = top + ry - curveOffset(ry);
            path.cubicTo(ctrl1, top, left, ctrl2, left, top + ry);
        } else {
            path.rLineTo(-rx, 0.0f);
            path.rLineTo(0.0f, ry);
        }

        path.rLineTo(0.0f, straightH);

        if (cornerBottomLeft) {
            float ctrl1 = top + ry + straightH + curveOffset(ry);
            float ctrl2 = left + rx - curveOffset(rx);
            path.cubicTo(left, ctrl1, ctrl2, bottom, left + rx, bottom);
        } else {
            path.rLineTo(0.0f, ry);
            path.rLineTo(rx, 0.0f);
        }

        path.rLineTo(straightW, 0.0f);

        if (cornerBottomRight) {
            float ctrl1 = left + rx + straightW + curveOffset(rx);
            float ctrl2 = bottom - ry + curveOffset(ry);
            path.cubicTo(ctrl1, bottom, right, ctrl2, right, bottom - ry);
        } else {
            path.rLineTo(rx, 0.0f);
            path.rLineTo(0.0f, -ry);
        }

        path.rLineTo(0.0f, -straightH);
        // Adds no visible segment, because the last right-edge line already ends at the starting
        // point.
        path.close();
        return path;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Both branches inset the box by Call2.dpToPx(1.0f) on every side, the same width setMode
        // gives the outline stroke, so a centered stroke stays inside the view.
        if (cornerRadius != 0.0f) {
            float r = cornerRadius;
            canvas.drawPath(
                    createShapePath(
                            Call2.dpToPx(1.0f),
                            Call2.dpToPx(1.0f),
                            getMeasuredWidth() - Call2.dpToPx(1.0f),
                            getMeasuredHeight() - Call2.dpToPx(1.0f),
                            r,
                            r
                    ),
                    paint
            );
        } else {
            // With no radius set, both radii become height / 2.7, so a view 54 pixels tall gets
            // 20; createShapePath still clamps this to half of the inset box.
            float dim = getMeasuredHeight();
            canvas.drawPath(
                    createShapePath(
                            Call2.dpToPx(1.0f),
                            Call2.dpToPx(1.0f),
                            getMeasuredWidth() - Call2.dpToPx(1.0f),
                            getMeasuredHeight() - Call2.dpToPx(1.0f),
                            dim / 2.7f,
                            dim / 2.7f
                    ),
                    paint
            );
        }

        // Runs after the shape is drawn, so the text is painted on top of the background.
        super.onDraw(canvas);
    }

    public void setMode(PaintStyle style) {
        // Ordinal 0 outlines with a stroke of Call2.dpToPx(1.0f) and ordinal 1 fills; any other
        // style leaves the paint as it is but still invalidates.
        if (style.ordinal() != 0) {
            if (style.ordinal() == 1) {
                paint.setStyle(Paint.Style.FILL);
            }
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Call2.dpToPx(1.0f));
        }

        invalidate();
    }
}
