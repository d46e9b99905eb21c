package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.evdetec.v2ray.ang.service.TProxyService;
import app.evdetec.v2ray.ang.service.V2RayVpnService;
import app.host.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/* Job 6 in a class of its own: its app launch needs a fresh process (the app keeps its session in statics). */
@RunWith(RobolectricTestRunner.class)
public class SplashConnectJobsTest {
    private static boolean sentKey(String action, int key) {
        for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (action.equals(i.getAction()) && i.getIntExtra("key", -1) == key) return true;
        return false;
    }

    // Job 6: with the server's autoConnect on, the splash connects by itself (after the person accepts the VPN
    // dialog), in a temporary session with the short countdown.
    @Test
    public void splashAutoConnectsWithATemporarySession() throws Exception {
        AppHost host = new AppHost().startBackend().startProviders();
        host.showWindows = false;
        host.backend().api().sessionSettings().addProperty("autoConnect", true);
        host.launch();
        assertTrue("tunnel up during the splash", host.waitFor(30000, () -> Tunnel.running() != null));
        V2RayVpnService vpn = Tunnel.running();
        assertTrue(vpn.isTemporary());
        assertEquals(vpn.temporaryTimeoutSeconds, vpn.elapsedSeconds, 5);
        assertTrue(TProxyService.TProxyIsRunning());
        assertTrue(sentKey("app.evdetec.action.v2ray", 31));
    }

}
