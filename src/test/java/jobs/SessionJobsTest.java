/* Job 2 through the app as the host runs it: the splash registers a guest and reaches the main screen. */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest extends SplashJobs {
    // Job 2: first start, no account: a guest is registered, its account is stored, the servers are on the main screen.
    @Test
    public void firstStartRegistersAGuestAndShowsTheServers() throws Exception {
        host.startBackend().startProviders().launch();
        reachMainScreen();
        MMKV main = MMKV.mmkvWithID("MAIN");
        assertEquals(1, host.backend().api().accounts().size());
        assertEquals(host.backend().api().accounts().get(0).username, main.decodeString("USER_NAME", ""));
        assertFalse(main.decodeString("USER_PASSWORD", "").isEmpty());
        assertTrue(host.texts().toString(), host.texts().contains("Netherlands"));
    }
}
