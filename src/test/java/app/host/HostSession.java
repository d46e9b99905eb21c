/* Not a unit test (no *Test suffix): LaunchApp runs it. One session of the app, driven by commands. */
package app.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostSession {
    @Test
    public void session() throws Exception {
        AppHost host = new AppHost().startBackend().startProviders();
        host.pacedFrames = true; // a person's session runs into the endless connecting animation
        // The connection test times the backend's generate_204: this machine reaches no outside address.
        unnamed.AppSettings.settings().encode("pref_delay_test_url", host.backend().baseUrl() + "/generate_204");
        host.launch();
        host.pump();
        System.out.println("Launched " + host.current().getClass().getName());
        String given = System.getProperty("host.commands", "");
        if (given.isBlank()) given = null;
        BufferedReader in = given == null ? new BufferedReader(new InputStreamReader(System.in)) : null;
        List<String> queue = given == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(given.split(";")));
        while (true) {
            String line = in != null ? in.readLine() : queue.isEmpty() ? null : queue.remove(0);
            if (line == null) break;
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "tap": host.tap(w[1]); break;
                    case "taptext": host.tapText(line.trim().substring(7).trim()); break;
                    case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": host.back(); break;
                    case "allow": case "deny": System.out.println(host.answerSystemDialog(w[0].equals("allow")) ? "answered" : "no system dialog"); break;
                    case "wait": host.waitMs(Long.parseLong(w[1])); break;
                    case "shot": System.out.println("saved " + host.screenshot(new File(w[1])).getAbsolutePath()); break;
                    case "texts": for (String t : host.texts()) System.out.println("  " + t); break;
                    case "quit": return;
                    case "": break;
                    default: System.out.println("commands: tap ID | taptext TEXT | type ID TEXT | back | allow | deny | wait MS | shot FILE.png | texts | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
                e.printStackTrace(System.out);
            }
            System.out.println("> " + host.current().getClass().getSimpleName());
        }
    }
}
