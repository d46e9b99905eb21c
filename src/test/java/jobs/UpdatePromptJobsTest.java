/* Job 3: an app version the server no longer accepts gets HTTP 426, and the splash turns into an update prompt. */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.selvirio.vpn.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptJobsTest extends SplashJobs {
    // The server answers 426: the splash asks for the latest version; its button opens the download address.
    @Test
    public void http426TurnsTheSplashIntoAnUpdatePrompt() throws Exception {
        host.startBackend(dataWith(c -> c.addProperty("minVersionCode", 999999999L))).startProviders().launch();
        assertTrue(host.waitFor(15000, () -> splashSays(R.string.download_latest_version)));
        System.out.println("[job 3] " + host.texts());
        assertEquals(View.VISIBLE, host.find("download_website").getVisibility());
        host.tap("download_website");
        assertFalse(host.outside.isEmpty());
        Intent opened = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://download.selvirio.example/latest"));
        assertFalse(splash().mainScreenShown);
        assertTrue(host.backend().api().accounts().isEmpty());
    }
}
