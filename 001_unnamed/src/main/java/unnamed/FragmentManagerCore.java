/* The part of a fragment manager that routes permission results: requests in launch order, and the fragments by id. */
package unnamed;

import java.util.ArrayDeque;

public final class FragmentManagerCore {
    public final ArrayDeque<PermissionRequest> pendingRequests = new ArrayDeque<>();
    public final FragmentLookup fragmentStore;
    /** Whether the manager's fragments are shown (TaskRunner case 9 sets it). */
    public boolean shown;

    public FragmentManagerCore(FragmentLookup fragmentStore) {
        this.fragmentStore = fragmentStore;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
