/*
 * Draws a four-bar signal indicator where the number of lit bars and their color follow the
 * quality level. onSizeChanged rebuilds the four vertical bar paths from the current size. onDraw
 * strokes bars up to quality with that level's paint and the rest with inactivePaint, and
 * setQuality stores a new level and invalidates. The paths exist only after onSizeChanged has run,
 * so drawing relies on the view being sized first.
 */
package app.evdetec.common.ui.views.smooth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.selvirio.vpn.R;

import unnamed.Call2;

public class Quality extends View {
    /**
     * quality is used as an index into qualityPaints, so it must be at most 3; a negative value
     * leaves every bar inactive.
     */
    public int quality = 3;
    /**
     * Holds one paint per level, and the paints differ only in color: level 0 uses the error
     * color, 1 the warning color, and 2 and 3 the success color. All share a round-capped stroke
     * of Call2.dpToPx(2.0f).
     */
    public final Paint[] qualityPaints = new Paint[4];
    public final Paint inactivePaint;
    public final Path[] barPaths = new Path[4];

    public Quality(Context context, AttributeSet set) {
        super(context, set);

        qualityPaints[0] = new Paint();
        qualityPaints[0].setColor(context.getColor(R.color.nv_error));
        qualityPaints[0].setStyle(Paint.Style.STROKE);
        qualityPaints[0].setDither(true);
        qualityPaints[0].setStrokeWidth(Call2.dpToPx(2.0f));
        qualityPaints[0].setStrokeJoin(Paint.Join.ROUND);
        qualityPaints[0].setStrokeCap(Paint.Cap.ROUND);
        qualityPaints[0].setAntiAlias(true);

        qualityPaints[1] = new Paint();
        qualityPaints[1].setColor(context.getColor(R.color.nv_warning));
        qualityPaints[1].setStyle(Paint.Style.STROKE);
        qualityPaints[1].setDither(true);
        qualityPaints[1].setStrokeWidth(Call2.dpToPx(2.0f));
        qualityPaints[1].setStrokeJoin(Paint.Join.ROUND);
        qualityPaints[1].setStrokeCap(Paint.Cap.ROUND);
        qualityPaints[1].setAntiAlias(true);

        qualityPaints[2] = new Paint();
        qualityPaints[2].setColor(context.getColor(R.color.nv_success));
        qualityPaints[2].setStyle(Paint.Style.STROKE);
        qualityPaints[2].setDither(true);
        qualityPaints[2].setStrokeWidth(Call2.dpToPx(2.0f));
        qualityPaints[2].setStrokeJoin(Paint.Join.ROUND);
        qualityPaints[2].setStrokeCap(Paint.Cap.ROUND);
        qualityPaints[2].setAntiAlias(true);

        qualityPaints[3] = new Paint();
        qualityPaints[3].setColor(context.getColor(R.color.nv_success));
        qualityPaints[3].setStyle(Paint.Style.STROKE);
        qualityPaints[3].setDither(true);
        qualityPaints[3].setStrokeWidth(Call2.dpToPx(2.0f));
        qualityPaints[3].setStrokeJoin(Paint.Join.ROUND);
        qualityPaints[3].setStrokeCap(Paint.Cap.ROUND);
        qualityPaints[3].setAntiAlias(true);

        inactivePaint = new Paint();
        inactivePaint.setColor(context.getColor(R.color.nv_text_disabled));
        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setDither(true);
        inactivePaint.setStrokeWidth(Call2.dpToPx(2.0f));
        inactivePaint.setStrokeJoin(Paint.Join.ROUND);
        inactivePaint.setStrokeCap(Paint.Cap.ROUND);
        inactivePaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < 4; i++) {
            if (i <= quality) {
                // Every lit bar takes the color of the current level, not of its own index, so at
                // level 1 the two lowest bars are both in the warning color.
                canvas.drawPath(barPaths[i], qualityPaints[quality]);
            } else {
                canvas.drawPath(barPaths[i], inactivePaint);
            }
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // The bars sit inside an inset of Call2.dpToPx(2.0f), which keeps the round caps inside
        // the view. The inner width is split into three gaps to give four evenly spaced x
        // positions, bar i starts (3 − i) quarters of the inner height down, and all bars end at
        // the bottom inset. Example for a 44×44 view, with dpToPx(2.0f)=4 and dpToPx(4.0f)=8: x =
        // 4, 16, 28, 40; tops = 31, 22, 13, 4; bottom = 40.
        barPaths[0] = new Path();
        barPaths[0].moveTo(Call2.dpToPx(2.0f), (Call2.dpToPx(2.0f)) + (height - Call2.dpToPx(4.0f)) / 4.0f * 3.0f);
        barPaths[0].lineTo(Call2.dpToPx(2.0f), height - Call2.dpToPx(2.0f));

        barPaths[1] = new Path();
        barPaths[1].moveTo(Call2.dpToPx(2.0f) + (width - Call2.dpToPx(4.0f)) / 3.0f, (Call2.dpToPx(2.0f)) + (height - Call2.dpToPx(4.0f)) / 4.0f * 2.0f);
        barPaths[1].lineTo(Call2.dpToPx(2.0f) + (width - Call2.dpToPx(4.0f)) / 3.0f, height - Call2.dpToPx(2.0f));

        barPaths[2] = new Path();
        barPaths[2].moveTo(Call2.dpToPx(2.0f) + (width - Call2.dpToPx(4.0f)) / 3.0f * 2.0f, (Call2.dpToPx(2.0f)) + (height - Call2.dpToPx(4.0f)) / 4.0f * 1.0f);
        barPaths[2].lineTo(Call2.dpToPx(2.0f) + (width - Call2.dpToPx(4.0f)) / 3.0f * 2.0f, height - Call2.dpToPx(2.0f));

        barPaths[3] = new Path();
        barPaths[3].moveTo(Call2.dpToPx(2.0f) + (width - Call2.dpToPx(4.0f)) / 3.0f * 3.0f, (Call2.dpToPx(2.0f)) + (height - Call2.dpToPx(4.0f)) / 4.0f * 0.0f);
        barPaths[3].lineTo(Call2.dpToPx(2.0f) + (width - Call2.dpToPx(4.0f)) / 3.0f * 3.0f, height - Call2.dpToPx(2.0f));
    }

    /**
     * The value is not range-checked here; the new bars appear on the next frame.
     */
    public void setQuality(int quality) {
        this.quality = quality;
        invalidate();
    }
}
