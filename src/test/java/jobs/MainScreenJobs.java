/* What the tests of the main screen's rows share: the app launched with the VPN granted, up to its wired main screen. */
package jobs;

import static org.junit.Assert.assertTrue;

import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.host.AppHost;

abstract class MainScreenJobs {
    AppHost host;

    /** Launches the app and waits for the main screen's views (the share row) to be wired. */
    NewSchoolActivity mainScreen() throws Exception {
        host = new AppHost().startBackend().startProviders();
        // the person granted the VPN permission on an earlier start, so the splash connects without the consent dialog
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
        host.launch();
        host.pump();
        assertTrue("main screen wired", host.waitFor(5_000, () -> host.find("share").hasOnClickListeners()));
        return (NewSchoolActivity) host.current();
    }
}
