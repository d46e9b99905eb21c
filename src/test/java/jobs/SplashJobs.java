/*
 * What the tests of the splash's jobs share: the host, the backend's data with backend.json
 * edited, and the way to the main screen. One app launch per test class: the app's static state outlives a test
 * (a second launch in the same JVM can hang in the window's first frames), and each class gets its own JVM.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.host.AppHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

abstract class SplashJobs {
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    final AppHost host = new AppHost();

    {
        host.acceptVpnConsent = false;
    }

    @After
    public void stopBackend() {
        if (host.backend() != null) host.backend().stop();
    }

    NewSchoolActivity splash() {
        return (NewSchoolActivity) host.current();
    }

    boolean splashSays(int stringId) {
        return splash().splashText.getText().toString().equals(RuntimeEnvironment.getApplication().getString(stringId));
    }

    /** The session came and the main screen is up with the notification prompt of the first launch: "Later". */
    NewSchoolActivity reachMainScreen() {
        assertTrue("main screen shown", host.waitFor(20000, () -> splash().mainScreenShown && host.dialogRoot() != null));
        host.tap("button2");
        return splash();
    }

    /** A request to the backend as another client of it would send (an account made beforehand). */
    JsonObject post(String path, String body) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(host.backend().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The backend's data with backend.json edited. */
    Path dataWith(Consumer<JsonObject> edit) throws IOException {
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
}
