/*
 * A placeholder view that pulses its own alpha between 0.35 and 0.8. Each pulse lasts 900 ms and
 * repeats forever in reverse, while the view is aggregated-visible and the system animator
 * duration scale is above 0. Otherwise it cancels the pulse and rests at alpha 0.6. At most one
 * animator exists at a time, held in pulseAnimator.
 */
package app.evdetec.common.ui.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder that pulses its alpha while visible and system animations are enabled.
 */
public final class TestingSkeletonView extends View {
    public ObjectAnimator pulseAnimator;

    public TestingSkeletonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onDetachedFromWindow() {
        ObjectAnimator animator = this.pulseAnimator;
        if (animator != null) {
            animator.cancel();
        }
        // Nulling the field lets the next visible callback build a fresh animator.
        this.pulseAnimator = null;
        setAlpha(0.6f);
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityAggregated(boolean z) {
        super.onVisibilityAggregated(z);
        // The setting is read on every callback, so a scale of 0 (animations off) stops the pulse
        // the next time visibility changes.
        boolean z2 = Settings.Global.getFloat(getContext().getContentResolver(), "animator_duration_scale", 1.0f) > 0.0f;
        if (z && z2) {
            // Repeated visible callbacks reuse the running animator instead of stacking new ones.
            if (this.pulseAnimator == null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0.35f, 0.8f);
                animator.setDuration(900L);
                animator.setRepeatCount(-1);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.start();
                this.pulseAnimator = animator;
                return;
            }
            return;
        }
        ObjectAnimator animator2 = this.pulseAnimator;
        if (animator2 != null) {
            animator2.cancel();
        }
        this.pulseAnimator = null;
        // Resets to the resting alpha, because cancel leaves the alpha at whatever value it had
        // mid-pulse.
        setAlpha(0.6f);
    }
}
