package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import app.evdetec.v2ray.ang.service.TProxyService;
import app.evdetec.v2ray.ang.service.V2RayTestService;
import app.evdetec.v2ray.ang.service.V2RayVpnService;
import app.host.AppHost;
import app.host.ShadowVpnServiceBuilder;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import unnamed.AppSettings;
import unnamed.ColorStop;
import unnamed.MultiEventReceiver;
import unnamed.SessionTickTask;

@RunWith(RobolectricTestRunner.class)
public class ConnectJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static V2RayVpnService service() {
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null); // the person granted the VPN before
        return Robolectric.buildService(V2RayVpnService.class).create().get();
    }

    private boolean sent(String action) {
        for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) return true;
        return false;
    }

    // Job 5: on the main screen the connect button starts the tunnel (V2RayVpnService, core, socks tunnel) in a
    // normal session, the screen shows it connected once the connection test passes, and a second tap disconnects.
    @Test
    public void connectButtonConnectsAndDisconnects() throws Exception {
        AppHost host = new AppHost().startBackend().startProviders();
        AppSettings.settings().encode("pref_delay_test_url", "http://127.0.0.1:" + host.backend().port() + "/generate_204");
        host.pacedFrames = true;
        host.launch();
        assertTrue("main screen", host.waitFor(30000, () -> host.find("splash").getVisibility() != android.view.View.VISIBLE));
        host.tap("connect");
        assertTrue("tunnel up after tapping connect", host.waitFor(30000, () -> Tunnel.running() != null));
        V2RayVpnService vpn = Tunnel.running();
        assertFalse(vpn.isTemporary());
        assertEquals(vpn.defaultTimeoutSeconds, vpn.elapsedSeconds, 5);
        assertTrue(TProxyService.TProxyIsRunning());
        assertTrue("screen shows connected: " + host.texts(), host.waitFor(30000,
                () -> host.texts().contains("Connected") && host.texts().contains("Tap to disconnect")));

        host.tap("connect");
        assertTrue("tunnel down after the second tap", host.waitFor(30000, () -> !vpn.isRunning()));
        assertTrue(Shadows.shadowOf(vpn).isStoppedBySelf());
        assertTrue("screen shows disconnected: " + host.texts(), host.waitFor(30000,
                () -> !host.texts().contains("Connected") && host.texts().contains("Tap to connect")));
    }

    // Job 5 / 12 rest on it: the tun the service builds from the settings (routing mode and DNS).
    @Test
    public void tunRoutesAndDnsFollowTheSettings() {
        AppSettings.settings().encode("pref_routing_mode", "1"); // bypass LAN
        AppSettings.settings().encode("pref_local_dns_enabled", true);
        V2RayVpnService vpn = service();
        vpn.startVpn();
        assertTrue(vpn.isRunning());
        String routes = String.valueOf(ShadowVpnServiceBuilder.last().routes);
        assertFalse(routes, routes.contains("0.0.0.0/0"));
        assertTrue(routes, routes.contains("11.0.0.0/8"));
        assertFalse("private ranges stay outside: " + routes, routes.contains("10.0.0.0/8") || routes.contains("192.168.0.0/16"));
        assertTrue(String.valueOf(ShadowVpnServiceBuilder.last().dnsServers).contains("26.26.26.2"));

        AppSettings.settings().encode("pref_routing_mode", "0"); // global
        AppSettings.settings().encode("pref_local_dns_enabled", false);
        vpn.startVpn();
        String global = String.valueOf(ShadowVpnServiceBuilder.last().routes);
        assertTrue(global, global.contains("0.0.0.0/0"));
        assertFalse(String.valueOf(ShadowVpnServiceBuilder.last().dnsServers).contains("26.26.26.2"));
    }

    // Job 12: the countdown ends the session once, tells the app by broadcast, and not before the time is used up.
    @Test
    public void countdownEndsTheSessionAndBroadcastsTimerDisconnect() {
        V2RayVpnService vpn = service();
        vpn.running = true;
        vpn.elapsedSeconds = 60;
        vpn.startTime = System.currentTimeMillis() - 10_000L;
        new SessionTickTask(vpn, (byte) 0).run();
        assertTrue(vpn.isRunning());
        assertEquals(10, vpn.sessionTimer);
        assertFalse(sent(SessionTickTask.TIMER_DISCONNECT_ACTION));

        vpn.startTime = System.currentTimeMillis() - 61_000L;
        new SessionTickTask(vpn, (byte) 0).run();
        assertFalse(vpn.isRunning());
        assertTrue(vpn.stopped);
        assertTrue(sent(SessionTickTask.TIMER_DISCONNECT_ACTION));
        assertTrue(Shadows.shadowOf(vpn).isStoppedBySelf());
    }

    // Job 11 rests on it: the ending-soon reminder comes when the session enters its last minute, also when a tick
    // skips that exact second.
    @Test
    public void endingSoonReminderComesWhenATickSkipsItsSecond() {
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS"); // the person allowed them
        V2RayVpnService vpn = service();
        vpn.running = true;
        vpn.elapsedSeconds = 120;
        SessionTickTask tick = new SessionTickTask(vpn, (byte) 0);
        vpn.startTime = System.currentTimeMillis() - 59_000L; // 61 s left
        tick.run();
        vpn.startTime = System.currentTimeMillis() - 61_000L; // 59 s left: the 60th second was skipped
        tick.run();
        assertTrue(Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .anyMatch(n -> "VPN Session Ending Soon".equals(n.extras.getString(Notification.EXTRA_TITLE))));
    }

    // Job 5 rests on it: when the socks tunnel cannot start, the tun is not left up with nothing behind it.
    @Test
    public void aSocksTunnelThatCannotStartLeavesNoTunnel() {
        AppSettings.settings().encode("pref_socks_port", "0");
        try {
            V2RayVpnService vpn = service();
            vpn.startVpn();
            assertFalse(vpn.isRunning());
            assertTrue(Shadows.shadowOf(vpn).isStoppedBySelf());
        } finally {
            AppSettings.settings().encode("pref_socks_port", "10808");
        }
    }

    // Job 12 / 11: extensions add to the count; ending the temporary session restarts it at the default length.
    @Test
    public void extensionsAddAndConvertingRestartsTheCount() {
        V2RayVpnService vpn = service();
        vpn.elapsedSeconds = 300;
        vpn.extendByOneHour();
        assertEquals(300 + 3600, vpn.elapsedSeconds);
        vpn.extendByTwoHours();
        assertEquals(300 + 3600 + 7200, vpn.elapsedSeconds);

        vpn.defaultTimeoutSeconds = 3600;
        vpn.temporary = true;
        vpn.setTemporary(true);
        assertEquals(11100, vpn.elapsedSeconds);
        vpn.sessionTimer = 250;
        vpn.setTemporary(false);
        assertEquals(3600, vpn.elapsedSeconds);
        assertEquals(0, vpn.sessionTimer);
        assertFalse(vpn.isTemporary());
    }

    // The stop-once rule: a second stop of the same start does nothing.
    @Test
    public void stopTearsDownOnlyOncePerStart() {
        V2RayVpnService vpn = service();
        vpn.running = true;
        vpn.stopVpn("first");
        assertFalse(vpn.isRunning());
        vpn.running = true; // as if something came up again without a new start
        vpn.stopVpn("second");
        assertTrue("a second stop must not tear down again", vpn.isRunning());
    }

    // Job 19: "disconnect" from the VPN notification (key 4 to the service's receiver) stops the tunnel.
    @Test
    public void notificationStopButtonStopsTheService() {
        AppSettings.settings().encode("pref_routing_mode", "0");
        V2RayVpnService vpn = service();
        vpn.startVpn();
        assertTrue(vpn.isRunning());
        Intent stop = new Intent("app.evdetec.action.service").putExtra("key", 4);
        new MultiEventReceiver((byte) 1).onReceive(vpn, stop);
        assertFalse(vpn.isRunning());
        assertTrue(Shadows.shadowOf(vpn).isStoppedBySelf());
    }

    // Job 20: the delay test (key 7) times a GET of the test URL, here the backend replacement's generate_204.
    @Test
    public void delayTestMeasuresTheTestUrl() throws Exception {
        AppHost host = new AppHost().startBackend();
        AppSettings.settings().encode("pref_delay_test_url", "http://127.0.0.1:" + host.backend().port() + "/generate_204");
        Intent start = new Intent(app, V2RayTestService.class).putExtra("key", 7)
                .putExtra("content", new ColorStop("de-1", "{\"outbounds\":[]}"));
        Robolectric.buildService(V2RayTestService.class, start).create().startCommand(0, 1);
        Intent result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            host.waitMs(100);
            for (Intent b : Shadows.shadowOf(app).getBroadcastIntents())
                if ("app.evdetec.action.activity".equals(b.getAction()) && b.getIntExtra("key", 0) == 71) result = b;
        }
        assertNotNull("no delay result broadcast", result);
        ColorStop delay = (ColorStop) result.getSerializableExtra("content");
        assertEquals("de-1", delay.first);
        assertTrue("delay " + delay.second, ((Number) delay.second).longValue() >= 0);
    }
}
