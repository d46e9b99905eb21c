/*
 * Serves several unrelated animations with one AnimatorListenerAdapter; mode decides how target is
 * cast and what cleanup runs. Mode 0 hides the activity's cover view, and mode 1 refreshes an
 * ActionDialog and starts its fade-in. Mode 2 finishes a MotionController, modes 3 and 4 clear a
 * field on a scroll-hide behavior, and mode 5 relays start and end to an AnimatedDrawable's
 * callbacks. Mode 6 resets two fields on an ActionBarOverlayLayout on both cancel and end, and any
 * other unlisted mode resets them on end only.
 */
package app.evdetec.free.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.ArrayList;

import animation.DrawableAnimationCallback;

import dialog.ActionDialog;

import drawable.AnimatedDrawable;

import motion.MotionController;

public final class NewSchoolAnimatorAdapter
    extends AnimatorListenerAdapter {
    public final int mode;
    /**
     * Its runtime type must match mode, because each branch casts it without a check.
     */
    public final Object target;

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 6 :
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) target;
                overlayLayout.w = null;
                overlayLayout.j = false;
                break;
            default :
                super.onAnimationCancel(animation);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            // 8 is View.GONE, so once the animation ends the cover view also stops taking layout
            // space.
            case 0 :
                ((NewSchoolActivity) target).coverView
                        .setVisibility(8);
                break;
            case 1 :


                ActionDialog rippleDialog = (ActionDialog) target;


                rippleDialog.refreshState();
                rippleDialog.fadeInAnimator.start();
                break;
            case 2 :


                ((MotionController) target).finishAnimation();


                // The listener removes itself after finishing, so if the same animator runs again
                // it will not call finishAnimation a second time.
                animation.removeListener(this);
                break;
            case 3 :
                ((HideBottomViewOnScrollBehavior) target).k = null;
                break;
            case 4 :
                ((HideViewOnScrollBehavior) target).k = null;
                break;
            case 5 :


                AnimatedDrawable animatedDrawable = (AnimatedDrawable) target;
                // Loops over a copy of the callbacks list, so a callback that adds or removes
                // callbacks during onEnd does not disturb the loop.
                ArrayList<DrawableAnimationCallback> arrayList2 = new ArrayList<DrawableAnimationCallback>(animatedDrawable.callbacks);
                int size2 = arrayList2.size();
                for (int i = 0; i < size2; i++) {
                    ((DrawableAnimationCallback) arrayList2.get(i)).onEnd(animatedDrawable);
                }
                break;
            default :
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) target;
                overlayLayout.w = null;
                overlayLayout.j = false;
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 5 :


                AnimatedDrawable animatedDrawable = (AnimatedDrawable) target;
                // Copied for the same reason as in onAnimationEnd. Each callback's onStart then
                // runs in list order.
                ArrayList<DrawableAnimationCallback> arrayList2 = new ArrayList<DrawableAnimationCallback>(animatedDrawable.callbacks);
                int size2 = arrayList2.size();
                for (int i = 0; i < size2; i++) {
                    ((DrawableAnimationCallback) arrayList2.get(i)).onStart(animatedDrawable);
                }
                break;
            default :
                super.onAnimationStart(animation);
        }
    }

    public NewSchoolAnimatorAdapter(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
