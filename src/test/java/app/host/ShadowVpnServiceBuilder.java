/*
 * What a device does for VpnService.Builder: the system records the tun interface's addresses, routes, DNS servers and
 * app lists, and establish() creates the interface and hands back its descriptor. The platform's Builder parses
 * addresses with Android-only InetAddress methods, and Robolectric has no VPN stack, so this shadow records the
 * settings as given ("26.26.26.1/30", ...) and establish() hands back a descriptor of a file standing for the tun
 * device; while that descriptor is open, the device lists the app's VPN network (owned by the app's uid). The last
 * established builder's settings can be read back (last()). Registered for every Robolectric run in
 * robolectric.properties.
 */
package app.host;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    private static volatile ShadowVpnServiceBuilder last;

    @RealObject
    private VpnService.Builder real;

    public final List<String> addresses = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> dnsServers = new ArrayList<>();
    public final List<String> allowedApps = new ArrayList<>();
    public final List<String> disallowedApps = new ArrayList<>();

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefix) {
        addresses.add(address + "/" + prefix);
        return real;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefix) {
        routes.add(address + "/" + prefix);
        return real;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return real;
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) {
        allowedApps.add(packageName);
        return real;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        disallowedApps.add(packageName);
        return real;
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        try {
            File tun = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tun0");
            tun.createNewFile();
            last = this;
            // The device lists the app's VPN as a network while the interface is open.
            android.net.Network vpn = AppHost.vpnNetwork(RuntimeEnvironment.getApplication().getApplicationInfo().uid);
            return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE, new android.os.Handler(android.os.Looper.getMainLooper()),
                    closed -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).removeNetwork(vpn));
        } catch (IOException e) {
            return null;
        }
    }

    /** The settings of the last builder that established a tun, or null. */
    public static ShadowVpnServiceBuilder last() {
        return last;
    }
}
