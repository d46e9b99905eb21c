/*
 * Completion listener of the launcher's Play tasks. Tag 10: the in-app review request finished;
 * when Play handed out a review flow it is launched over the activity, otherwise nothing is shown.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import app.evdetec.free.ui.activities.NewSchoolActivity;

public final class TaskListener implements OnCompleteListener {
    public final Object owner;
    public final NewSchoolActivity activity;
    public final byte tag;

    public TaskListener(Object owner, NewSchoolActivity activity, byte tag) {
        this.owner = owner;
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        if (tag == 10) {
            NewSchoolActivity activity = this.activity;
            if (!task.isSuccessful() || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            ((ReviewManager) owner).launchReviewFlow(activity, (ReviewInfo) task.getResult());
        }
    }
}
