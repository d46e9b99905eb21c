/*
 * Tracks whether the device has a connected active network. Each poll reports the current state
 * and whether it differs from the previous poll. The constructor polls once to seed the stored
 * status, which starts as Connected.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {
    private ConnectivityManager connectivityManager;
    private ConnectionStatus2 status = ConnectionStatus2.Connected;

    public NetworkMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        updateNetworkState();
    }

    /**
     * Returns null if the system lookup throws, so callers must check for null. For example,
     * starting Connected, a poll with no network returns (false, true) and stores NotConnected;
     * the next such poll returns (false, false).
     */
    public NetworkChange updateNetworkState() {
        final NetworkInfo networkInfo;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network counts only if it is both available and connected.
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                if (status == ConnectionStatus2.Connected) {
                    return new NetworkChange(true, false);
                } else {
                    status = ConnectionStatus2.Connected;
                    return new NetworkChange(true, true);
                }
            } else {
                if (status == ConnectionStatus2.Connected) {
                    status = ConnectionStatus2.NotConnected;
                    return new NetworkChange(false, true);
                } else {
                    return new NetworkChange(false, false);
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    enum ConnectionStatus2 {
        Connected,
        NotConnected
    }

    public static class NetworkChange {
        private boolean connected;
        private boolean changed;

        NetworkChange(boolean connected, boolean changed) {
            this.connected = connected;
            this.changed = changed;
        }

        public boolean isConnected() {
            return connected;
        }

        public boolean hasChanged() {
            return changed;
        }
    }

}
