/*
 * Turns an arrow from a fixed start angle to 180 degrees as an animator runs from 0 to 180. The
 * step is truncated to int, so a start of 30 at value 90 gives 30 + 75 = 105.
 */
package r3;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.AppCompatImageView;

public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppCompatImageView arrow;
    public final float startRotation;

    public RotationUpdateListener(AppCompatImageView appCompatImageView, float f) {
        this.arrow = appCompatImageView;
        this.startRotation = f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = ((Integer) valueAnimator.getAnimatedValue()).intValue() / 180.0f;
        float start = this.startRotation;
        this.arrow.setRotation(start + (int) ((180.0f - start) * f));
    }
}
