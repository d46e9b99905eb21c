/* Not a unit test (no *Test suffix): LaunchApp runs it. One session of the app, driven by commands. */
package app.host;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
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
    static final String HELP = "commands: tap ID | taptext TEXT | type ID TEXT | back | allow | deny | wait MS | shot FILE.png | texts"
            + " | install PACKAGE LABEL | push KEY=VALUE ... | notifications | notify TEXT | othervpn on|off | quit";

    private AppHost host;
    /** The other app's VPN network while it is up (othervpn on). */
    private android.net.Network otherVpn;

    @Test
    public void session() throws Exception {
        host = new AppHost().startBackend().startProviders();
        host.pacedFrames = true; // a person's session runs into the endless connecting animation
        // The connection test times the backend's generate_204: this machine reaches no outside address.
        unnamed.AppSettings.settings().encode("pref_delay_test_url", host.backend().baseUrl() + "/generate_204");
        // The ad network's server-side verification callback: a watched rewarded ad is granted on the backend,
        // signed with the secret that the backend's data gives the ad network.
        String secret = com.google.gson.JsonParser.parseString(Files.readString(Paths.get("stubs/backend/data/backend.json")))
                .getAsJsonObject().get("rewardSecret").getAsString();
        System.setProperty("ads.ssv.url", host.backend().baseUrl() + "/api/v4/reward/grant");
        System.setProperty("ads.ssv.secret", secret);
        String given = System.getProperty("host.commands", "");
        if (given.isBlank()) given = null;
        BufferedReader in = given == null ? new BufferedReader(new InputStreamReader(System.in)) : null;
        List<String> queue = given == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(given.split(";")));
        // Apps installed at the head of the commands are on the device before the app starts.
        while (!queue.isEmpty() && queue.get(0).trim().startsWith("install ")) run(queue.remove(0));
        host.launch();
        host.pump();
        System.out.println("Launched " + host.current().getClass().getName());
        while (true) {
            String line = in != null ? in.readLine() : queue.isEmpty() ? null : queue.remove(0);
            int sent = host.outside.size();
            if (line == null || !run(line)) break;
            // What the app handed to other apps (a chooser, the store, system settings).
            for (Intent i : host.outside.subList(sent, host.outside.size())) {
                Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                System.out.println("  -> " + i.toUri(0) + (inner == null ? "" : " " + inner.toUri(0)));
            }
            System.out.println("> " + host.current().getClass().getSimpleName());
        }
    }

    /** Runs one command; false for quit. */
    private boolean run(String line) throws Exception {
        String[] w = line.trim().split("\\s+", 3);
        try {
            switch (w[0]) {
                case "tap": host.tap(w[1]); break;
                case "taptext": host.tapText(line.trim().substring(7).trim()); break;
                case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                case "back": host.back(); break;
                case "allow": case "deny": // the person answers the dialog when it comes up
                    System.out.println(host.waitFor(5000, () -> host.answerSystemDialog(w[0].equals("allow"))) ? "answered" : "no system dialog");
                    break;
                case "wait": host.waitMs(Long.parseLong(w[1])); break;
                case "shot": System.out.println("saved " + host.screenshot(new File(w[1])).getAbsolutePath()); break;
                case "texts": for (String t : host.texts()) System.out.println("  " + t); break;
                case "install": host.installApp(w[1], w.length > 2 ? w[2] : w[1], "android.permission.INTERNET"); break;
                case "push": host.push(data(line.trim().substring(4).trim())); break;
                case "notifications":
                    for (Notification n : host.notifications()) {
                        StringBuilder s = new StringBuilder("  " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                        if (n.actions != null) for (Notification.Action a : n.actions) s.append(" [").append(a.title).append(']');
                        System.out.println(s);
                    }
                    break;
                case "notify":
                    String title = line.trim().substring(6).trim();
                    if (!host.tapNotificationAction(title) && !host.tapNotification(title)) System.out.println("no notification or action '" + title + "'");
                    break;
                case "othervpn":
                    if (w[1].equals("on") && otherVpn == null) otherVpn = host.addVpnNetwork();
                    else if (w[1].equals("off") && otherVpn != null) {
                        host.removeNetwork(otherVpn);
                        otherVpn = null;
                    }
                    break;
                case "quit": return false;
                case "": break;
                default: System.out.println(HELP);
            }
        } catch (RuntimeException e) {
            System.out.println("! " + e);
            e.printStackTrace(System.out);
        }
        return true;
    }

    /** A push message's data from "type=o title=Hello message=Fast servers": a value runs up to the next KEY=. */
    private static Bundle data(String pairs) {
        Bundle b = new Bundle();
        for (String pair : pairs.split("\\s+(?=[^\\s=]+=)")) {
            int eq = pair.indexOf('=');
            if (eq > 0) b.putString(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return b;
    }
}
