/*
 * One listener class serves four animation cases, chosen by the type byte, and casts behavior and
 * view to whatever that case expects. Types 0 and 1 set k to null on the hide behaviors when the
 * animation ends, then make the view INVISIBLE if j is 1 and the view is still VISIBLE. Type 2
 * adds the animator to an AnimationTracker when it starts and, when it ends, removes it from both
 * the tracker and an AnimatorGroup. Every other type sets the insets animation fraction to 1 at
 * the end and then dispatches its start to the view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final byte type;
    public final Object behavior;
    public final Object view;

    public ViewAnimatorListener(java.lang.Object behavior, java.lang.Object view, byte type) {
        super();
        this.type = type;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(android.animation.Animator animator) {
        byte type = this.type;

        switch (type) {
            case 2: {
                AnimationTracker tracker = (AnimationTracker) behavior;
                tracker.runningAnimators.add(animator);
                break;
            }
            default:
                // Types other than 2 fall through to the adapter's default start handling.
                super.onAnimationStart(animator);
                break;
        }

    }

    @Override
    public final void onAnimationEnd(android.animation.Animator animator) {
        byte type = this.type;

        switch (type) {
            case 0: {
                View target = (View) view;
                HideBottomViewOnScrollBehavior bottomBehavior = (HideBottomViewOnScrollBehavior) this.behavior;
                bottomBehavior.k = null;
                // A visibility of 0 is View.VISIBLE and 4 is View.INVISIBLE, so a view that is
                // already gone or invisible is left alone.
                if (bottomBehavior.j == 1 && target.getVisibility() == 0) {
                    target.setVisibility(4);
                }
                break;
            }
            case 1: {
                View target = (View) view;
                HideViewOnScrollBehavior scrollBehavior = (HideViewOnScrollBehavior) behavior;
                scrollBehavior.k = null;
                if (scrollBehavior.j == 1 && target.getVisibility() == 0) {
                    target.setVisibility(4);
                }
                break;
            }
            // The animator is removed from the group and the tracker together, mirroring the
            // single add made in onAnimationStart.
            case 2: {
                ((AnimatorGroup) view).remove(animator);
                ((AnimationTracker) behavior).runningAnimators.remove(animator);
                break;
            }
            default:
                // This branch takes every type from 3 upward, so such a listener must hold an
                // InsetsAnimation and a View, or these casts throw ClassCastException.
                InsetsAnimation animation = (InsetsAnimation) behavior;
                animation.impl.setFraction(1.0F);
                View target = (View) view;
                ViewInsetsAnimationCallback.dispatchStart(target, animation);
                break;
        }

    }
}
