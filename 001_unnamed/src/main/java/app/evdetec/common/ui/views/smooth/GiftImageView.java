/*
 * A NetImageView that always cuts its drawing to the smoothed square, whatever the clip attribute
 * says, and then lets NetImageView draw the outline and the image inside it.
 */
package app.evdetec.common.ui.views.smooth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.bumptech.glide.DisplayUnits;

public class GiftImageView extends NetImageView {

    public GiftImageView(Context context, AttributeSet attrs) {
        // The three-argument parent constructor neither creates the paint nor reads attributes, so
        // both happen here, paint first because readAttributes and setMode write to it.
        super(context, attrs, 0);

        this.paint = new Paint();

        this.readAttributes(context, attrs);

        Paint mask = new Paint();
        Path path = new Path();

        mask.setAntiAlias(true);
        mask.setStyle(Paint.Style.STROKE);
        mask.setStrokeWidth(DisplayUnits.dpToPx(4));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float midX = (float) getMeasuredWidth() / 2;
        float midY = (float) getMeasuredHeight() / 2;
        float width = getMeasuredWidth() - DisplayUnits.dpToPx(2f);
        float cornerRadius = getMeasuredWidth() / 2.7f;

        Path path = smoothRectPath(midX, midY, width, cornerRadius);

        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
