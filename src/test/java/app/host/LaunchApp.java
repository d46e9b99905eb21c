/*
 * Starts the app for a person, outside "mvn test": mvn -q test-compile exec:exec@run-app
 * The commands come from -Dhost.commands="tap connect; wait 3000; texts" (separated by ';') or, without it, from
 * standard input, one a line: tap ID | taptext TEXT | type ID TEXT | back | allow | deny | wait MS | shot FILE.png | texts
 * | install PACKAGE LABEL | push KEY=VALUE ... | notifications | notify TEXT | othervpn on|off | quit (HostSession.HELP)
 */
package app.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class LaunchApp {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(HostSession.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
