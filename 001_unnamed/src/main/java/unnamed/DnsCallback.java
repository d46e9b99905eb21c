/* Told the result of an asynchronous host lookup. */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

public interface DnsCallback {
    void onResult(DnsCall call, List<InetAddress> addresses);

    void onFailure(DnsCall call, IOException error);
}
