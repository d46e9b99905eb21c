package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.evdetec.v2ray.ang.service.V2RayVpnService;
import app.host.AppHost;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppSettings;
import unnamed.V2RayConnector;

/* Job 19 (reconnect) in a class of its own: its app launch needs a fresh process. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReconnectJobsTest {
    // The core cannot start while another program holds its local port: the connect fails, the service stays with
    // its notification; once the port is free, the notification's Reconnect brings the tunnel up and the screen follows.
    @Test
    public void notificationReconnectStartsTheCoreAgain() throws Exception {
        AppHost host = new AppHost().startBackend().startProviders();
        AppSettings.settings().encode("pref_delay_test_url", "http://127.0.0.1:" + host.backend().port() + "/generate_204");
        ServerSocket other = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        AppSettings.settings().encode("pref_socks_port", String.valueOf(other.getLocalPort()));
        host.pacedFrames = true;
        host.launch();
        assertTrue("main screen", host.waitFor(30000, () -> host.find("splash").getVisibility() != View.VISIBLE));
        host.tap("connect");
        assertTrue("the connect gives up", host.waitFor(90000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Connection failed. Tap Connect to try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.texts().contains("Tap to connect"));
        assertFalse(V2RayConnector.coreController.getIsRunning());

        other.close();
        assertTrue("notification with a Reconnect button", host.tapNotificationAction("Reconnect"));
        assertTrue("tunnel up", host.waitFor(30000, () -> V2RayConnector.coreController.getIsRunning()
                && ((V2RayVpnService) V2RayConnector.serviceRef.get()).isRunning()));
        assertTrue("screen shows connected: " + host.texts(), host.waitFor(30000,
                () -> host.texts().contains("Connected") && host.texts().contains("Tap to disconnect")));
    }
}
