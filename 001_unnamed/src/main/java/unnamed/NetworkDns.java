/* DNS lookups made through one Android Network, so API calls resolve on that network. */
package unnamed;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public final class NetworkDns implements Dns {
    public final Network network;

    public NetworkDns(Network network) {
        this.network = network;
    }

    /** Lookups on network that fail once deadline (elapsed-realtime ms) passed or cancellation fired. */
    public static Dns forNetwork(Network network, long deadline, CancellationSignal cancellation) {
        NetworkDns dns = new NetworkDns(network);
        return hostname -> {
            if (cancellation.cancelled || android.os.SystemClock.elapsedRealtime() >= deadline) {
                throw new UnknownHostException(hostname + ": lookup cancelled");
            }
            return dns.lookup(hostname);
        };
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Arrays.asList(network.getAllByName(hostname));
    }
}
