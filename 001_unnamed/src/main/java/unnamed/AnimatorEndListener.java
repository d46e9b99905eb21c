/* End listener of the launcher's view animations. Tag 4: the cover has faded out and leaves the layout. */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.evdetec.free.ui.activities.NewSchoolActivity;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final NewSchoolActivity activity;
    public final byte tag;

    public AnimatorEndListener(NewSchoolActivity activity, byte tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (tag == 4) {
            activity.coverView.setVisibility(View.GONE);
        }
    }
}
