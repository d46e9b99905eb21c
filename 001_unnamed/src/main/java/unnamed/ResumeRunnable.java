/* Posted when an activity resumes: has its content view's insets applied again. */
package unnamed;

import android.app.Activity;
import android.view.View;

import app.evdetec.free.NetApplication;

public final class ResumeRunnable implements Runnable {
    public final NetApplication application;
    public final Activity activity;

    public ResumeRunnable(NetApplication application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The runnable is posted, so the activity may already be destroyed when it runs; it then
        // does nothing.
        if (activity.isDestroyed()) {
            return;
        }
        // findViewById returns null while no content view exists; requestApplyInsets makes the
        // hierarchy dispatch window insets again.
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.requestApplyInsets();
        }
    }
}
