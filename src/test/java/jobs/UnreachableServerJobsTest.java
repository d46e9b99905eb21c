/* Job 2, error path: nothing answers at the API address. */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.selvirio.vpn.R;
import com.tencent.mmkv.MMKV;
import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnreachableServerJobsTest extends SplashJobs {
    // Every request fails to connect: after ten failures the splash shows its error and the retry button.
    @Test
    public void anUnreachableServerEndsInTheSplashError() throws Exception {
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        host.startProviders();
        MMKV.mmkvWithID("MAIN").encode("API_DOMAIN", "http://127.0.0.1:" + closedPort);
        host.launch();
        assertTrue(host.waitFor(30000, () -> splashSays(R.string.RetryError)));
        System.out.println("[job 2, unreachable] " + host.texts());
        assertEquals(View.VISIBLE, host.find("splash_retry").getVisibility());
        assertFalse(splash().mainScreenShown);
    }
}
