/*
 * Job 14, share: the share row opens the system chooser with the share text.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.host.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobsTest {

    private AppHost host;

    /** Launches the app and waits for the main screen's views (the share row) to be wired. */
    private NewSchoolActivity mainScreen() throws Exception {
        host = new AppHost().startBackend().startProviders();
        // the person granted the VPN permission on an earlier start, so the splash connects without the consent dialog
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
        host.launch();
        host.pump();
        assertTrue("main screen wired", host.waitFor(5_000, () -> host.find("share").hasOnClickListeners()));
        return (NewSchoolActivity) host.current();
    }

    @Test
    public void shareOpensTheChooserWithTheShareText() throws Exception {
        mainScreen();
        host.outside.clear();
        host.tap("share");
        assertEquals(1, host.outside.size());
        Intent chooser = host.outside.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).isEmpty());
    }
}
