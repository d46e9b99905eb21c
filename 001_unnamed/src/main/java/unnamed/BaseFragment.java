/* A fragment whose subclass builds its content view; the view is kept in contentView. */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public View contentView;
    /** A view of the content waiting to take focus once the content is laid out (TaskRunner case 8). */
    public View pendingView;

    /** Gives the pending view focus and clears it, so it is applied once. */
    public void applyPending() {
        View view = this.pendingView;
        this.pendingView = null;
        if (view != null) {
            view.requestFocus();
        }
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);
}
