/* A fragment whose subclass builds its content view; the view is kept in contentView. */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public View contentView;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);
}
