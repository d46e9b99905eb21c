/*
 * Walks one connect progress step (whose label startConnectProgress has put under the connect
 * button): it waits out the step's checkpoint delays and then starts the next step for the steps
 * that follow on by themselves (0 to 1, 4 to 5, 5 to 6); the others wait for the service.
 */
package unnamed;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import java.util.List;

public final class ProgressRunnable implements Runnable {
    public final NewSchoolActivity activity;
    public final List<ProgressStep> steps;
    public final int index;
    /** Next checkpoint of the step; every instance starts at 0. */
    public int checkpoint;

    public ProgressRunnable(NewSchoolActivity activity, List<ProgressStep> steps, int index) {
        this.activity = activity;
        this.steps = steps;
        this.index = index;
    }

    @Override
    public final void run() {
        ProgressStep step = steps.get(index);
        if (checkpoint >= step.progressValues.length) {
            return;
        }
        checkpoint++;
        if (checkpoint < step.delays.length) {
            activity.connectProgressHandler.postDelayed(this, step.delays[checkpoint]);
        } else if (index == 0 || index == 4 || index == 5) {
            activity.startConnectProgress(index + 1);
        }
    }
}
