/*
 * Job 17 from the start, with discovery on (the session's worldwide config enabled): when another app's VPN network
 * appears, the main screen shows the other-VPN notice in place of the server selection; when it goes away, both
 * revert. (Its own class: HandoverJobsTest already launches the app once.)
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Network;
import android.view.View;
import app.host.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandoverNoticeJobsTest {
    @Test
    public void anotherVpnShowsTheNoticeInPlaceOfTheServerSelection() throws Exception {
        AppHost host = new AppHost().startBackend().startProviders();
        host.pacedFrames = true;
        host.launch();
        assertTrue("main screen", host.waitFor(30_000, () -> host.find("splash").getVisibility() != View.VISIBLE));
        View notice = host.find("nv_main_other_vpn_notice");
        View selection = host.find("nv_main_server_selection");
        assertTrue("server selection shown", host.waitFor(3_000, () -> selection.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, notice.getVisibility());

        Network other = host.addVpnNetwork();
        assertTrue("other-VPN notice shown", host.waitFor(3_000, () -> notice.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, selection.getVisibility());

        host.removeNetwork(other);
        assertTrue("notice gone", host.waitFor(3_000, () -> notice.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, selection.getVisibility());
    }
}
