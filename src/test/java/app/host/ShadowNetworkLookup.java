/*
 * What a device does for Network.getAllByName: it resolves the name through that network's DNS.
 * Robolectric's Network calls libcore's getAllByNameOnNet, which a host JVM lacks; the host has one network to the
 * outside, so its resolver answers. Registered for every Robolectric run in robolectric.properties.
 */
package app.host;

import android.net.Network;
import java.net.InetAddress;
import java.net.UnknownHostException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

@Implements(Network.class)
public class ShadowNetworkLookup extends ShadowNetwork {
    @Implementation
    protected InetAddress[] getAllByName(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }
}
