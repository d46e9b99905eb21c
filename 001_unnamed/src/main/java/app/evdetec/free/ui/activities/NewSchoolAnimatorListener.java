/*
 * When a splash animation ends, sets the activity's animationFinished flag and calls
 * checkPendingMainScreen. Cancel, repeat and start events are ignored.
 */
package app.evdetec.free.ui.activities;

import android.animation.Animator;

public final class NewSchoolAnimatorListener
    implements Animator.AnimatorListener {
    public final NewSchoolActivity activity;

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
        // still sets the flag here.
        activity.animationFinished = true;
        activity.checkPendingMainScreen();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    public NewSchoolAnimatorListener(NewSchoolActivity newSchoolActivity) {
        this.activity = newSchoolActivity;
    }
}
