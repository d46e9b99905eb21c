/* A headless fragment that keeps an activity callback for the activity it is attached to, so the
 * callback survives until the fragment is detached. */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class HostFragment extends Fragment {
    public static final int FLAGS = 0;

    public ActivityCallback callback;
    public Activity host;

    public final void attach(ActivityCallback callback, Activity activity) {
        this.callback = callback;
        this.host = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
        host = null;
    }
}
