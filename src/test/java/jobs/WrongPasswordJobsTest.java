/* Job 2, error path: the server refuses the stored password. */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.selvirio.vpn.R;
import com.tencent.mmkv.MMKV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrongPasswordJobsTest extends SplashJobs {
    // The login is refused (401) on every attempt: after ten the splash shows its error and the retry button.
    @Test
    public void aWrongPasswordEndsInTheSplashError() throws Exception {
        host.startBackend().startProviders();
        String username = post("/api/v4/user/register/guest", "{\"password\":\"secret-123\",\"rts\":\"406000501\"}").get("username").getAsString();
        MMKV.mmkvWithID("MAIN").encode("USER_NAME", username);
        MMKV.mmkvWithID("MAIN").encode("USER_PASSWORD", "not-the-password");
        host.launch();
        assertTrue(host.waitFor(20000, () -> splashSays(R.string.RetryError)));
        System.out.println("[job 2, wrong password] " + host.texts());
        assertEquals(View.VISIBLE, host.find("splash_retry").getVisibility());
        assertFalse(splash().mainScreenShown);
        assertEquals(10, splash().splashFlow.retryCount);
        assertEquals(1, host.backend().api().accounts().size());
    }
}
