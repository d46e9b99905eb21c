/*
 * Job 2 through the app as the host runs it: the splash registers a guest and reaches the main screen. (More tests
 * of this kind hang when several start the app in one JVM: the app's static state outlives a test.)
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.evdetec.free.ui.activities.RestrictedAppsActivity;
import app.evdetec.free.ui.activities.SimpleWebActivity;
import app.host.AppHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    private final AppHost host = new AppHost();

    {
        host.acceptVpnConsent = false;
    }

    /**
     * Each test is a new start of the app's process: Robolectric keeps the app's static state between tests, so the
     * process-wide AppState (sessionLoaded, ...) gets its fresh values back.
     */
    @org.junit.Before
    public void freshProcessState() throws Exception {
        Object state = unnamed.AppServices.appState();
        Object fresh = state.getClass().getDeclaredConstructor().newInstance();
        for (java.lang.reflect.Field f : state.getClass().getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            f.set(state, f.get(fresh));
        }
    }

    @After
    public void stopBackend() {
        if (host.backend() != null) host.backend().stop();
    }

    private boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) return true;
            host.waitMs(100);
        }
        return condition.getAsBoolean();
    }

    private NewSchoolActivity splash() {
        return (NewSchoolActivity) host.current();
    }

    private static MMKV main() {
        return MMKV.mmkvWithID("MAIN");
    }

    private boolean splashSays(int stringId) {
        return splash().splashText.getText().toString().equals(RuntimeEnvironment.getApplication().getString(stringId));
    }

    /** The session came: the splash connects at once, the person refuses the VPN consent, then "Not now". */
    private NewSchoolActivity refuseVpnAndReachMainScreen() {
        assertTrue(waitFor(() -> host.dialogRoot() != null, 3000));
        host.tap("button2");
        assertTrue("main screen shown", waitFor(() -> splash().mainScreenShown, 10000));
        return splash();
    }

    /** The backend's data with backend.json edited. */
    private Path dataWith(Consumer<JsonObject> edit) throws IOException {
        Path from = Paths.get("stubs/backend/data");
        Path to = temp.newFolder("data").toPath();
        try (var files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q); else Files.copy(p, q);
            }
        }
        JsonObject config = JsonParser.parseString(Files.readString(to.resolve("backend.json"))).getAsJsonObject();
        edit.accept(config);
        Files.writeString(to.resolve("backend.json"), config.toString());
        return to;
    }

    private JsonObject post(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(host.backend().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // Job 2: first start, no account: a guest is registered, its account is stored, the servers are on the main screen.
    @Test
    public void firstStartRegistersAGuestAndShowsTheServers() throws Exception {
        host.startBackend().startProviders().launch();
        refuseVpnAndReachMainScreen();
        assertEquals(1, host.backend().api().accounts().size());
        assertEquals(host.backend().api().accounts().get(0).username, main().decodeString("USER_NAME", ""));
        assertFalse(main().decodeString("USER_PASSWORD", "").isEmpty());
        assertTrue(host.texts().toString(), host.texts().contains("Netherlands"));
    }
}
