/* Checks on an activity's lifecycle state used before showing or measuring things on it. */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityChecks {
    public static final ActivityChecks INSTANCE = new ActivityChecks();

    private ActivityChecks() {
    }

    /** Resumed (lifecycle owners) or, for plain activities, alive with window focus. */
    public static boolean isForeground(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        return isUsable(activity) && activity.hasWindowFocus();
    }

    /** Neither finishing nor destroyed. */
    public static boolean isUsable(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
