/*
 * Steps through one stage of a staged progress sequence, reposting itself on the activity's
 * handler until the stage's delays run out. Mode 0 animates the splash progress bar to each value
 * in turn and, after stages 4 and 5, moves on through startLoadingAnimation. Other modes only
 * count steps on stepHandler and, after stages 0, 4 and 5, move on through
 * startConnectingAnimation.
 */
package app.evdetec.free.ui.activities;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

public final class ProgressAnimationRunnable
    implements Runnable {
    /**
     * Position within the stage, starting at 0. Each run moves it forward by one, and the instance
     * posts itself again to continue.
     */
    public int step;
    public final int index;
    public final List stages;
    public final NewSchoolActivity activity;
    public final int mode;

    private void animateLoadingStep() {
            int[] progressValues = ((ProgressStep) this.stages.get(this.index)).progressValues;
            int[] delays = ((ProgressStep) this.stages.get(this.index)).delays;

            if(this.step < progressValues.length) {
                int previousProgress = this.activity.splashProgress.getProgress();
                // The animation starts from the bar's current progress, so each step continues
                // from wherever the last one left the bar.
                ValueAnimator animator = ValueAnimator.ofInt(previousProgress, progressValues[this.step]);
                animator.setDuration(200);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new NewSchoolAnimationListener(this.activity, 1));
                animator.start();
                this.step++;

                // The delay index equals the new step, so delays[k] is the wait before value k,
                // and delays[0] is never used. Example: values {10,30,60} with delays {0,200,400}
                // animate to 10, wait 200, animate to 30, wait 400, animate to 60 and then move to
                // the next stage.
                if(this.step < delays.length) {
                    this.activity.loadingHandler.postDelayed(this, (long) delays[Math.min(this.step, delays.length - 1)]);
                } else {
                    // A stage whose delays array is shorter than its values array ends early.
                    // Stages other than 4 and 5 stop without starting another.
                    if(this.index == 4) {
                        this.activity.startLoadingAnimation(5);
                    } else if(this.index == 5) {
                        this.activity.startLoadingAnimation(6);
                    }
                }
            }
    }

    private void advanceConnectingStep() {
            int[] progressValues = ((ProgressStep) this.stages.get(this.index)).progressValues;
            int[] delays = ((ProgressStep) this.stages.get(this.index)).delays;

            // Uses the same timing rule as mode 0, but runs no animator. Only the move to the next
            // stage in the else branch has a visible effect.
            if(this.step < progressValues.length) {
                this.step++;
                if(this.step < delays.length) {
                    this.activity.stepHandler.postDelayed(this, (long) delays[Math.min(this.step, delays.length - 1)]);
                } else {
                    if(this.index == 0) {
                        this.activity.startConnectingAnimation(1);
                    } else if(this.index == 4) {
                        this.activity.startConnectingAnimation(5);
                    } else if(this.index == 5) {
                        this.activity.startConnectingAnimation(6);
                    }
                }
            }
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                animateLoadingStep();
                return;
            default:
                advanceConnectingStep();
                return;
        }
    }

    public ProgressAnimationRunnable(NewSchoolActivity activity, List<ProgressStep> stages, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.stages = stages;
        this.index = index;
        this.step = 0;
    }
}
