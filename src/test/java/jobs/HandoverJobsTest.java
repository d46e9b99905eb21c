/*
 * Job 17, take over from another VPN app: the handover notice's rules. "Use this app" asks for the VPN consent; a
 * declined consent blocks the switch, shows the blocked message and offers the VPN settings. (The notice itself:
 * HandoverNoticeJobsTest.)
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.host.AppHost;
import com.selvirio.vpn.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandoverJobsTest {
    private AppHost host;

    @Test
    public void declinedConsentBlocksTheSwitchAndOffersVpnSettings() throws Exception {
        host = new AppHost().startBackend().startProviders();
        host.acceptVpnConsent = false;
        host.launch();
        host.pump();
        // the splash connects at once and asks for the VPN consent: the person declines it, then "Not now"
        assertTrue(host.waitFor(20_000, () -> host.dialogRoot() != null));
        host.tap("button2");
        assertTrue("main screen", host.waitFor(20_000, () -> ((NewSchoolActivity) host.current()).mainScreenShown));

        View notice = host.find("nv_main_other_vpn_notice");
        assertTrue("notice wired", host.waitFor(3_000, () -> notice.findViewById(R.id.nv_use_evdetec).hasOnClickListeners()));
        assertEquals(host.current().getText(R.string.nv_other_vpn_message), ((TextView) notice.findViewById(R.id.nv_other_vpn_body)).getText());
        assertEquals(View.GONE, notice.findViewById(R.id.nv_open_vpn_settings).getVisibility());

        notice.findViewById(R.id.nv_use_evdetec).performClick();
        host.pump();
        assertTrue(host.waitFor(3_000, () -> notice.findViewById(R.id.nv_open_vpn_settings).getVisibility() == View.VISIBLE));
        assertEquals(host.current().getText(R.string.nv_vpn_switch_blocked), ((TextView) notice.findViewById(R.id.nv_other_vpn_body)).getText());

        host.outside.clear();
        notice.findViewById(R.id.nv_open_vpn_settings).performClick();
        host.pump();
        assertEquals("android.settings.VPN_SETTINGS", host.outside.get(0).getAction());
    }
}
