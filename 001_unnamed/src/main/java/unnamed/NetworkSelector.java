/*
 * Picks the network a public-IP lookup goes out on: this app's own VPN network, so that the
 * address seen is the VPN exit. It waits for such a network until the deadline or a cancel.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;

public final class NetworkSelector {
    public final ConnectivityManager connectivityManager;
    public final int uid;

    public NetworkSelector(ConnectivityManager connectivityManager, int uid) {
        this.connectivityManager = connectivityManager;
        this.uid = uid;
    }

    /** A VPN network with internet access; from API 30 it must also belong to this app. */
    public final boolean isUsable(NetworkCapabilities capabilities) {
        if (capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return false;
        }
        return Build.VERSION.SDK_INT < 30 || capabilities.getOwnerUid() == uid;
    }

    /** The usable network, or null once the deadline (elapsed-realtime ms) passed or on cancel. */
    public final Network select(long deadline, CancellationSignal cancellation) throws InterruptedException {
        while (!cancellation.cancelled) {
            for (Network network : connectivityManager.getAllNetworks()) {
                if (isUsable(connectivityManager.getNetworkCapabilities(network))) {
                    return network;
                }
            }
            long left = deadline - SystemClock.elapsedRealtime();
            if (left <= 0) return null;
            Thread.sleep(Math.min(100L, left));
        }
        return null;
    }
}
