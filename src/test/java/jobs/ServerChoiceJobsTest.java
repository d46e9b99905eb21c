/*
 * Launches the app against the local backend, with the delay-test URL set to the backend's
 * generate_204. The test opens the servers sheet, waits for the Netherlands group's flag to load,
 * then opens that group and taps Amsterdam 1. It checks that the choice reached the activity's
 * vpnController, the stored k68 value, the main screen's text, the running core, the active config
 * and the VPN service. flagOf walks the sheet's view tree to find a group's header flag.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.evdetec.v2ray.ang.service.V2RayVpnService;
import app.host.AppHost;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selvirio.vpn.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.V2RayConnector;

/* Job 7: choosing a server from the servers sheet. */
@RunWith(RobolectricTestRunner.class)
public class ServerChoiceJobsTest {
    /* The flag shown in the sheet's header row of a group. */
    private static ImageView flagOf(View sheet, String group) {
        // Depth-first search in which a view that is not a ViewGroup yields null. A view counts as
        // the group's header only when the server_group_name view is its direct child.
        // findViewById also searches deeper, so without that parent check an outer container, such
        // as the sheet itself, would match and return the first group's flag instead of this
        // group's.
        if (sheet instanceof ViewGroup) {
            TextView name = sheet.findViewById(R.id.server_group_name);
            // contentEquals compares against the CharSequence from getText without converting it
            // to a String first.
            if (name != null && name.getParent() == sheet && group.contentEquals(name.getText())) return sheet.findViewById(R.id.server_group_flag);
            for (int i = 0; i < ((ViewGroup) sheet).getChildCount(); i++) {
                ImageView found = flagOf(((ViewGroup) sheet).getChildAt(i), group);
                if (found != null) return found;
            }
        }
        return null;
    }

    // The sheet lists the groups with their flags from the backend; picking a server of another group selects it
    // (main screen, NodeManager, stored selection) and connects to it.
    @Test
    public void pickingAServerInTheSheetSelectsAndConnectsToIt() throws Exception {
        AppHost host = new AppHost().startBackend().startProviders();
        AppSettings.settings().encode("pref_delay_test_url", "http://127.0.0.1:" + host.backend().port() + "/generate_204");
        host.pacedFrames = true;
        host.launch();
        assertTrue("main screen", host.waitFor(30000, () -> host.find("splash").getVisibility() != View.VISIBLE));
        NewSchoolActivity main = (NewSchoolActivity) host.current();

        host.tap("changeServer");
        assertTrue("sheet open", host.waitFor(5000, () -> main.serversSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED));
        View sheet = host.find("bottom_sheet_servers2");
        // flagOf is called twice: first to know the header row exists, then to see that its
        // drawable has been set, which means the flag loaded.
        assertTrue("flag loaded", host.waitFor(10000, () -> flagOf(sheet, "Netherlands") != null && flagOf(sheet, "Netherlands").getDrawable() != null));
        host.tapText("Netherlands");
        // Tapping the group name reveals its servers, so the wait lasts until the Amsterdam 1
        // row's text appears.
        assertTrue(host.texts().toString(), host.waitFor(5000, () -> host.texts().contains("Amsterdam 1")));
        host.tapText("Amsterdam 1");

        assertEquals("nl-1", main.vpnController.getCurrentServerId());
        // k68 stores a string that only needs to contain the chosen id nl-1.
        assertTrue(AppPrefs.store.getMmkv().decodeString("k68").contains("nl-1"));
        // On the main screen the chosen group's name starts a text that goes on after a line
        // break, so the check matches the prefix "Netherlands\n".
        assertTrue("main screen shows it: " + host.texts(), host.texts().stream().anyMatch(t -> t.startsWith("Netherlands\n")));
        assertTrue("connects to it", host.waitFor(30000, () -> V2RayConnector.coreController.getIsRunning()));
        assertNotNull(V2RayConnector.activeConfig);
        assertEquals("Amsterdam 1", V2RayConnector.activeConfig.remarks);
        // The selection has to end in a connection too: the core running, Amsterdam 1 as the
        // active config, and the service held by serviceRef reporting that it is running.
        assertTrue(((V2RayVpnService) V2RayConnector.serviceRef.get()).isRunning());
    }
}
