/* Job 9, error path: a page that cannot be fetched. */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.evdetec.free.ui.activities.SimpleWebActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageErrorJobsTest extends SplashJobs {
    // The server went away before the help row is tapped: the page's error panel shows instead of the page.
    @Test
    public void aPageThatCannotBeFetchedShowsTheError() throws Exception {
        host.startBackend().startProviders().launch();
        reachMainScreen();
        host.backend().stop();
        host.tap("menu_help");
        assertTrue(String.valueOf(host.current()), host.current() instanceof SimpleWebActivity);
        assertTrue(host.waitFor(15000, () -> host.find("page_error").getVisibility() == View.VISIBLE));
        System.out.println("[job 9, error] " + host.texts());
        assertEquals(View.INVISIBLE, ((SimpleWebActivity) host.current()).webView.getVisibility());
    }
}
