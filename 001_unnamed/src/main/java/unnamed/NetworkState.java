/* The last (network, placement) snapshot seen by AdManager2, and a version bumped on each change. */
package unnamed;

import android.net.Network;

import kotlin.Pair;

public final class NetworkState {
    public Pair<Network, String> current;
    public long version;
}
