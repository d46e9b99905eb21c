/* End listener of the slide-menu animation: settles the sky view's clip at fully open or fully closed. */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.evdetec.free.ui.activities.NewSchoolActivity;

public final class AnimationListener extends AnimatorListenerAdapter {
    public final NewSchoolActivity activity;
    public final boolean opened;

    public AnimationListener(NewSchoolActivity activity, boolean opened) {
        this.activity = activity;
        this.opened = opened;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.skyView.setClipPath(opened ? 1.0f : 0.0f);
    }
}
