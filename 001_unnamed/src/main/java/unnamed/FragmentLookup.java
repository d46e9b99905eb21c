/* Finds an active fragment by its internal id (who). */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentLookup {
    Fragment findFragmentByWho(String who);
}
