/*
 * Walks one splash progress step: each run animates the splash bar from its current value to the
 * next checkpoint over 200 ms, then waits that checkpoint's delay. Once a step is done, steps 3 to
 * 5 go on to the next one by themselves (the last step shows an indeterminate spinner); the
 * earlier steps wait for the login flow to start the next step.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import java.util.List;

public final class ProgressTask implements Runnable {
    public final NewSchoolActivity activity;
    public final List<ProgressStep> steps;
    public final int index;
    /** Next checkpoint of the step; every instance starts at 0. */
    public int checkpoint;

    public ProgressTask(NewSchoolActivity activity, List<ProgressStep> steps, int index) {
        this.activity = activity;
        this.steps = steps;
        this.index = index;
    }

    @Override
    public final void run() {
        ProgressStep step = steps.get(index);
        int[] values = step.progressValues;
        if (checkpoint >= values.length) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(activity.splashProgress.getProgress(), values[checkpoint]);
        animator.setDuration(200L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AnimationUpdateListener(activity, (byte) 1));
        animator.start();
        checkpoint++;
        if (checkpoint < step.delays.length) {
            activity.splashProgressHandler.postDelayed(this, step.delays[checkpoint]);
        } else if (index >= 3 && index + 1 < steps.size()) {
            activity.startSplashProgress(index + 1);
        }
    }
}
