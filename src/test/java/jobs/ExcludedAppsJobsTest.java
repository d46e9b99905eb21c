/*
 * Job 8 through the app: the restricted-apps screen (menu row menu_restricted_apps) chooses the apps kept out of the
 * VPN, and V2RayVpnService reads the choice back when it builds the tun (ShadowVpnServiceBuilder records the calls).
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.evdetec.free.ui.activities.RestrictedAppsActivity;
import app.host.AppHost;
import app.host.ShadowVpnServiceBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class ExcludedAppsJobsTest {
    private static final String BROWSER = "org.example.browser";

    private AppHost host;

    private static boolean running() {
        Object s = unnamed.V2RayConnector.serviceRef == null ? null : unnamed.V2RayConnector.serviceRef.get();
        return s != null && ((app.evdetec.v2ray.ang.service.V2RayVpnService) s).isRunning();
    }

    @Test
    public void appChosenOnTheScreenIsKeptOutOfTheTunnel() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        host = new AppHost().startBackend().startProviders()
                .installApp(BROWSER, "Browser", "android.permission.INTERNET")
                .installApp("org.example.offline", "Offline", new String[0]);
        host.showWindows = false; // no frames: the connect button's endless animation stays idle
        host.launch();
        host.waitFor(60000, () -> host.texts().contains("Tap to connect"));
        assertTrue("main screen", host.texts().contains("Tap to connect"));
        host.tap("menu");
        host.tap("menu_restricted_apps");
        assertTrue("restricted apps open", host.current() instanceof RestrictedAppsActivity);
        RestrictedAppsActivity screen = (RestrictedAppsActivity) host.current();
        RecyclerView list = screen.findViewById(com.selvirio.vpn.R.id.app_recycler_view);
        host.waitFor(10000, () -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        // Only apps that use the network are listed.
        assertEquals(1, screen.adapter.getItemCount());
        host.tap("allow_all");
        host.waitMs(200);
        list.getChildAt(0).findViewById(com.selvirio.vpn.R.id.app_selected).performClick();
        host.back();
        assertTrue(host.current() instanceof NewSchoolActivity);
        host.tap("connect");
        host.waitFor(30000, ExcludedAppsJobsTest::running);
        assertTrue("tunnel up", running());
        assertTrue(ShadowVpnServiceBuilder.last().disallowedApps.contains(BROWSER));
        assertTrue(ShadowVpnServiceBuilder.last().allowedApps.isEmpty());
    }

    /** "All apps" wins over a chosen set: the service tunnels every app, and the screen drops the set when opened. */
    @Test
    public void allowAllTunnelsEveryAppWhateverTheChosenSet() {
        com.tencent.mmkv.MMKV main = unnamed.ConfigStore.prefs.mmkv();
        main.encode("bM4l9ZsQ", new java.util.HashSet<>(java.util.List.of(BROWSER, "com.selvirio.vpn")));
        main.encode("n8T1k5bQ", false);
        unnamed.AppSettings.settings().encode("pref_routing_mode", "0");
        ShadowVpnService.setPrepareResult(null);
        app.evdetec.v2ray.ang.service.V2RayVpnService vpn =
                org.robolectric.Robolectric.buildService(app.evdetec.v2ray.ang.service.V2RayVpnService.class).create().get();
        vpn.startVpn();
        // The chosen set is kept out; this app itself is left to the direct-session check.
        assertEquals(java.util.List.of(BROWSER), ShadowVpnServiceBuilder.last().disallowedApps);

        main.encode("n8T1k5bQ", true);
        vpn.startVpn();
        assertTrue(ShadowVpnServiceBuilder.last().disallowedApps.isEmpty());
        org.robolectric.Robolectric.buildActivity(RestrictedAppsActivity.class).setup();
        assertTrue(main.decodeStringSet("bM4l9ZsQ", null).isEmpty());
    }
}
