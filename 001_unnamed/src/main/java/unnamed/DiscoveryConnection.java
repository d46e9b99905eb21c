/* Connection V2RayVpnService holds to DiscoveryHostService while the tunnel is up; being bound is
 * what tells the host to pause probing. */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class DiscoveryConnection implements ServiceConnection {
    public volatile IBinder host;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        host = binder;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        host = null;
    }
}
