/*
 * Told whether the emoji font loaded. Also holds linkKey, which reduces link properties to what
 * matters for reachability (interface, addresses, DNS servers).
 */
package unnamed;

import android.graphics.Typeface;
import android.net.LinkProperties;

public abstract class InitCallback {
    public abstract void onLoaded(Typeface typeface);

    public abstract void onFailed(Throwable error);

    public static String linkKey(LinkProperties properties) {
        return properties.getInterfaceName() + "|" + properties.getLinkAddresses() + "|" + properties.getDnsServers();
    }
}
