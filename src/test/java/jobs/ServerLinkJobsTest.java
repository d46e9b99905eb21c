/*
 * Builds a private copy of the backend's data in a temporary folder. backend.json and ads.json are
 * copied unchanged, and servers.json gets a France group holding one Shadowsocks server, whose
 * link has a path before its query. The backend is started on that folder, then the app is
 * launched and the test opens the servers sheet, taps France and then Paris 1. It passes once the
 * core runs with Paris 1 as the active config's remarks.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.host.AppHost;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppSettings;
import unnamed.V2RayConnector;

/* Job 7 with a server of another protocol. One app launch per test class (see SplashJobs). */
@RunWith(RobolectricTestRunner.class)
public class ServerLinkJobsTest {
    /**
     * The folder is created fresh for each test and deleted afterwards, so the files under
     * stubs/backend/data are only read, never changed.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    // A Shadowsocks server whose link has a path before its query (ss://...@host:port/?plugin=...) is connected to.
    @Test
    public void pickingAShadowsocksServerWithAPathInItsLinkConnectsToIt() throws Exception {
        Path data = temp.newFolder("data").toPath();
        // Paths are resolved against the working directory, so the test must run from the
        // directory that holds stubs.
        for (String file : new String[] {"backend.json", "ads.json"}) Files.copy(Paths.get("stubs/backend/data", file), data.resolve(file));
        // servers.json is a JSON array of groups, and the new group is appended to it, so every
        // existing group stays in the list.
        JsonArray groups = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/data/servers.json"))).getAsJsonArray();
        groups.add(JsonParser.parseString("{\"country\":\"France\",\"countryCode\":\"fr\",\"servers\":[{\"id\":\"fr-1\",\"password\":\"\","
                + "\"quality\":0.8,\"protocol\":\"shadowsocks\",\"title\":\"Paris 1\","
                + "\"config\":\"ss://YWVzLTEyOC1nY206c2VjcmV0@localhost:8388/?plugin=#Paris%201\"}]}"));
        Files.writeString(data.resolve("servers.json"), groups.toString());
        // startBackend(data) serves this folder in place of the default data.
        AppHost host = new AppHost().startBackend(data).startProviders();
        AppSettings.settings().encode("pref_delay_test_url", "http://127.0.0.1:" + host.backend().port() + "/generate_204");
        host.pacedFrames = true;
        host.launch();
        assertTrue("main screen", host.waitFor(30000, () -> host.find("splash").getVisibility() != View.VISIBLE));
        NewSchoolActivity main = (NewSchoolActivity) host.current();

        host.tap("changeServer");
        assertTrue("sheet open", host.waitFor(5000, () -> main.serversSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED));
        host.tapText("France");
        assertTrue(host.texts().toString(), host.waitFor(5000, () -> host.texts().contains("Paris 1")));
        host.tapText("Paris 1");

        assertTrue("connects to it", host.waitFor(30000, () -> V2RayConnector.coreController.getIsRunning()));
        assertEquals("Paris 1", V2RayConnector.activeConfig.remarks);
    }
}
