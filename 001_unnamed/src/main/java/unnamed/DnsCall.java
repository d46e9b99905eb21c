/* One host lookup through okhttp's Dns; deliver runs it and reports to the callback. */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public final class DnsCall {
    public final Dns dns;
    public final String hostname;

    public DnsCall(Dns dns, String hostname) {
        this.dns = dns;
        this.hostname = hostname;
    }

    /**
     * Runs the lookup on the calling thread and returns Unit for Kotlin callers. Because onResult
     * sits inside the try, a RuntimeException thrown by the callback itself is also reported,
     * through onFailure.
     */
    public static kotlin.Unit deliver(DnsCallback callback, DnsCall call) {
        try {
            List<InetAddress> addresses = call.dns.lookup(call.hostname);
            callback.onResult(call, addresses);
        } catch (UnknownHostException e) {
            callback.onFailure(call, e);
        } catch (RuntimeException e) {
            // Wrapping keeps the failure path typed as IOException.
            callback.onFailure(call, new IOException(e));
        }
        return kotlin.Unit.INSTANCE;
    }
}
