/*
 * Applies each animation frame to the activity. Mode 0 sets the sky view's clip from how far that
 * view has been translated. Other modes copy the animator's integer value into the splash progress
 * bar and its label.
 */
package app.evdetec.free.ui.activities;

import android.animation.ValueAnimator;

import app.evdetec.common.ui.views.SkyView;

import java.text.MessageFormat;

import ads2.AppUtils;

public final class NewSchoolAnimationListener
    implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final NewSchoolActivity activity;

    private final void updateSkyClip(ValueAnimator valueAnimator) {
        SkyView view = activity.skyView;

        final float x = view.getTranslationX();

        // The clip is minus the translation divided by 240 dp in pixels. Example: a translation of
        // -240 dp gives 1, and no translation gives 0.
        view.setClipPath(x / AppUtils.dpToPx(240.0f) * - 1);
    }

    private final void updateProgress(ValueAnimator valueAnimator) {
        // The animator must be built with ofInt or this cast fails. ProgressAnimationRunnable
        // attaches this listener with mode 1 to such an animator.
        int newProgress = (int) valueAnimator.getAnimatedValue();
        activity.splashProgress.setProgress(newProgress);
        activity.splashProgressText.setText(
            MessageFormat.format(
            "{0}", newProgress));
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch(mode) {
            case 0:
                updateSkyClip(valueAnimator);
                return;
            default:
                updateProgress(valueAnimator);
                return;
        }
    }

    public NewSchoolAnimationListener(NewSchoolActivity newSchoolActivity, int i) {
        this.mode = i;
        this.activity = newSchoolActivity;
    }
}
