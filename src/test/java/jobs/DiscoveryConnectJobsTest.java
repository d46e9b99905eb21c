/*
 * Job 18 with job 5, from the start with discovery on (the session's worldwide config enabled, as a real backend
 * sends it): the connect button's attempt runs through discovery's connector and succeeds, the public IP is looked up
 * on the app's own VPN network, the tunnel's service holds the discovery host so probing pauses, and a second tap
 * disconnects and lets probing go on. (Its own class: one app launch per JVM process state.)
 */
package jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.evdetec.v2ray.ang.service.V2RayVpnService;
import app.host.AppHost;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppSettings;
import unnamed.NetworkProbeManager;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryConnectJobsTest {
    private static boolean passed(AppHost host, String probe) {
        for (JsonObject r : host.backend().api().reports()) {
            if (r.has("outcome") && "success".equals(r.get("outcome").getAsString()) && probe.equals(r.get("probeName").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void connectThroughDiscoverySucceedsAndPausesProbingWhileTheTunnelIsUp() throws Exception {
        AppHost host = new AppHost().startBackend().startProviders();
        AppSettings.settings().encode("pref_delay_test_url", "http://127.0.0.1:" + host.backend().port() + "/generate_204");
        host.pacedFrames = true;
        host.launch();
        assertTrue("servers probed", host.waitFor(30_000, () -> passed(host, "de-1")));
        assertTrue("main screen", host.waitFor(30_000, () -> host.find("splash").getVisibility() != View.VISIBLE));
        NewSchoolActivity main = (NewSchoolActivity) host.current();
        assertNotNull("the attempt runs through discovery's connector", main.vpnController.connection);

        host.tap("connect");
        assertTrue("tunnel up after tapping connect", host.waitFor(30_000, () -> Tunnel.running() != null));
        assertTrue("probing paused while the tunnel holds the discovery host", host.waitFor(10_000,
                () -> NetworkProbeManager.getInstance(main).paused));
        assertTrue("screen shows connected: " + host.texts(), host.waitFor(30_000, () -> host.texts().contains("Connected")));
        assertTrue("the discovery attempt finished with success", main.vpnController.connection.verified);
        assertTrue("public IP looked up", host.waitFor(10_000, () -> host.backend().requests().contains("GET /ip 200")));

        V2RayVpnService vpn = Tunnel.running();
        host.tap("connect");
        assertTrue("tunnel down after the second tap", host.waitFor(30_000, () -> !vpn.isRunning()));
        assertTrue("probing goes on", host.waitFor(10_000, () -> !NetworkProbeManager.getInstance(main).paused));
        assertTrue("screen shows disconnected: " + host.texts(), host.waitFor(30_000, () -> host.texts().contains("Tap to connect")));
    }
}
