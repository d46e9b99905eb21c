/*
 * Frame listener of the launcher's animations. Tag 0: the sky view is clipped in step with the
 * slide menu (a translation of -240 dp clips fully). Tag 1: an int animation drives the splash
 * progress bar and its percentage text.
 */
package unnamed;

import android.animation.ValueAnimator;

import app.evdetec.free.ui.activities.NewSchoolActivity;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final NewSchoolActivity activity;
    public final byte tag;

    public AnimationUpdateListener(NewSchoolActivity activity, byte tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        NewSchoolActivity activity = this.activity;
        if (tag == 0) {
            float translation = activity.skyView.getTranslationX();
            activity.skyView.setClipPath(-translation / UiDimens.dpToPx(240.0f));
            return;
        }
        int progress = (Integer) animator.getAnimatedValue();
        activity.splashProgress.setProgress(progress);
        activity.splashProgressText.setText(progress + "%");
    }
}
