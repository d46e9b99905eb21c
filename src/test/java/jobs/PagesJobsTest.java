/* Job 9: the menu's page rows open SimpleWebActivity with the page the backend serves (api/v3/page/..., PageApi). */
package jobs;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import app.evdetec.free.ui.activities.SimpleWebActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PagesJobsTest extends SplashJobs {
    // The privacy-policy row shows the page the backend serves.
    @Test
    public void theMenuOpensThePrivacyPolicyFromTheServer() throws Exception {
        host.startBackend().startProviders().launch();
        reachMainScreen();
        host.tap("menu_privacy_policy");
        assertTrue(String.valueOf(host.current()), host.current() instanceof SimpleWebActivity);
        WebView web = ((SimpleWebActivity) host.current()).webView;
        assertTrue(host.waitFor(10000, () -> web.getVisibility() == View.VISIBLE));
        System.out.println("[job 9] " + host.texts());
        String shown = Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("Privacy policy page served by the local backend."));
    }
}
