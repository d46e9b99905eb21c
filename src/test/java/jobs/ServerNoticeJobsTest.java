/* Job 4: a notice the server sends with the session (backend.json's session.option) comes up before the session. */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerNoticeJobsTest extends SplashJobs {
    // A required notice is shown; "Later" applies the session and the app goes on to the main screen.
    @Test
    public void aServerNoticeComesBeforeTheSession() throws Exception {
        host.startBackend(dataWith(c -> {
            JsonObject option = new JsonObject();
            option.addProperty("id", "notice-7");
            option.addProperty("required", true);
            option.addProperty("persistent", true);
            option.addProperty("title", "Maintenance tonight");
            option.addProperty("body", "Servers restart at 02:00.");
            option.addProperty("buttonText", "Read more");
            option.addProperty("type", "url");
            option.addProperty("target", "https://selvirio.example/news");
            c.getAsJsonObject("session").add("option", option);
        })).startProviders().launch();
        assertTrue(host.waitFor(15000, () -> host.dialogRoot() != null && host.texts().contains("Maintenance tonight")));
        System.out.println("[job 4] " + host.texts());
        assertTrue(host.texts().contains("Servers restart at 02:00."));
        assertEquals("notice-7", MMKV.mmkvWithID("MAIN").decodeString("A2xK7m3S", ""));
        host.tap("notice_later");
        reachMainScreen();
    }
}
