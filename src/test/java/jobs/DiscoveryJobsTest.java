/*
 * Job 18, worldwide discovery and reporting: the rules of a probe round's check states (CheckStateManager) and a
 * report batch reaching the backend's api/v4/user/report/bulk after the app has logged in.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.host.AppHost;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.CheckEntry;
import unnamed.CheckStateManager;
import unnamed.ProbeState;
import unnamed.ProbeStatus;
import unnamed.RemoteResult;
import unnamed.WorldwideReporter;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {
    private static final long TOKEN = 7L;

    private static CheckStateManager round(String... ids) {
        // pass validity 60 s, retry delay 1 s
        return new CheckStateManager(new ArrayList<>(Arrays.asList(ids)), new ArrayList<>(), TOKEN, 0L, 60_000L, 10, 2, 60_000L, 1_000L, 10, 0);
    }

    private static CheckEntry checking(CheckStateManager m, String id, String requestId) {
        CheckEntry e = m.entries.get(id);
        e.status = ProbeStatus.CHECKING;
        e.pendingToken = requestId;
        return e;
    }

    @Test
    public void probeResultsPassOrFailOnlyTheEntryBeingChecked() {
        CheckStateManager m = round("a", "b", "c");
        CheckEntry a = checking(m, "a", "r1");
        m.onResult(new RemoteResult(TOKEN, 5_000L, "r1", "a"), 1_000L, TOKEN, "success", 120L);
        assertEquals(ProbeStatus.PASSED, a.status);
        assertEquals(Long.valueOf(120L), a.latencyMs);

        CheckEntry b = checking(m, "b", "r2");
        // a success that arrives after the deadline counts as a failure
        m.onResult(new RemoteResult(TOKEN, 5_000L, "r2", "b"), 6_000L, TOKEN, "success", 80L);
        assertEquals(ProbeStatus.FAILED, b.status);

        CheckEntry c = checking(m, "c", "r3");
        // a result of an older round, or for another request, changes nothing
        m.onResult(new RemoteResult(TOKEN + 1, 5_000L, "r3", "c"), 1_000L, TOKEN, "success", 50L);
        m.onResult(new RemoteResult(TOKEN, 5_000L, "other", "c"), 1_000L, TOKEN, "success", 50L);
        assertEquals(ProbeStatus.CHECKING, c.status);

        // after cancelChecking, late results are ignored and entries in flight wait again
        m.cancelChecking();
        m.onResult(new RemoteResult(TOKEN, 5_000L, "r3", "c"), 1_000L, TOKEN, "failure", null);
        assertEquals(ProbeStatus.PENDING, c.status);
        assertTrue(m.getReadyEntries(1_000L, TOKEN).isEmpty());
    }

    @Test
    public void passesExpireAfterTheirValidity() {
        CheckStateManager m = round("a");
        CheckEntry a = m.entries.get("a");
        m.markPassed("a", 20_000L, 90L, 10_000L); // dated in the future: ignored
        assertEquals(ProbeStatus.PENDING, a.status);
        m.markPassed("a", 10_000L, 90L, 20_000L);
        assertEquals(ProbeStatus.PASSED, a.status);
        m.expirePassed(69_999L);
        assertEquals(ProbeStatus.PASSED, a.status);
        m.expirePassed(70_000L);
        assertEquals(ProbeStatus.PENDING, a.status);
        assertTrue("passed once", a.passed);
    }

    @Test
    public void reportBatchReachesTheServer() throws Exception {
        AppHost host = new AppHost().startBackend().startProviders();
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
        host.launch();
        host.pump();
        assertTrue("logged in", waitFor(host, 10_000, () -> !host.backend().api().accounts().isEmpty()));
        ProbeState state = new ProbeState();
        state.eventType = "probe_result";
        state.serverId = "de-1";
        state.status = "success";
        WorldwideReporter.getInstance().enqueue(state);
        assertTrue("batch recorded", waitFor(host, 15_000, () -> !host.backend().api().reports().isEmpty()));
        assertEquals("de-1", host.backend().api().reports().get(0).get("serverId").getAsString());
    }

    private static boolean waitFor(AppHost host, long ms, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            host.waitMs(100);
        }
        return true;
    }
}
