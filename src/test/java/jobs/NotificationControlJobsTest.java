package jobs;

import static org.junit.Assert.assertTrue;

import android.view.View;
import app.evdetec.v2ray.ang.service.V2RayVpnService;
import app.host.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import unnamed.AppSettings;

/* Job 19 in a class of its own: its app launch needs a fresh process (the app keeps its session in statics). */
@RunWith(RobolectricTestRunner.class)
public class NotificationControlJobsTest {
    // Job 19: with the tunnel up from the main screen, the notification's Disconnect button stops it and the screen
    // follows.
    @Test
    public void notificationDisconnectStopsTheTunnelAndTheScreenFollows() throws Exception {
        AppHost host = new AppHost().startBackend().startProviders();
        AppSettings.settings().encode("pref_delay_test_url", "http://127.0.0.1:" + host.backend().port() + "/generate_204");
        host.pacedFrames = true;
        host.launch();
        assertTrue("main screen", host.waitFor(30000, () -> host.find("splash").getVisibility() != View.VISIBLE));
        host.tap("connect");
        assertTrue("screen shows connected", host.waitFor(30000, () -> Tunnel.running() != null && host.texts().contains("Tap to disconnect")));
        V2RayVpnService vpn = Tunnel.running();

        assertTrue("notification with a Disconnect button", host.tapNotificationAction("Disconnect"));
        assertTrue("tunnel down", host.waitFor(30000, () -> !vpn.isRunning()));
        assertTrue(Shadows.shadowOf(vpn).isStoppedBySelf());
        assertTrue("screen shows disconnected: " + host.texts(), host.waitFor(30000,
                () -> !host.texts().contains("Connected") && host.texts().contains("Tap to connect")));
    }
}
