/* The part of a fragment manager that routes permission results: requests in launch order, and the fragments by id. */
package unnamed;

import java.util.ArrayDeque;

public final class FragmentManagerCore {
    public final ArrayDeque<PermissionRequest> pendingRequests = new ArrayDeque<>();
    public final FragmentLookup fragmentStore;

    public FragmentManagerCore(FragmentLookup fragmentStore) {
        this.fragmentStore = fragmentStore;
    }
}
