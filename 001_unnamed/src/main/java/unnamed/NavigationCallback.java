/* Where a back callback was added: the lifecycle owner it follows and the callback itself. */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public final class NavigationCallback {
    public final LifecycleOwner owner;
    public final BackHost host;

    public NavigationCallback(LifecycleOwner owner, BackHost host) {
        this.owner = owner;
        this.host = host;
    }
}
