/*
 * Job 18, worldwide discovery and reporting. From the start: the session's worldwide config turns discovery on, the
 * app fetches an assignment, probes its servers through DiscoveryService and reports the results in a batch that the
 * backend records (api/v4/user/report/bulk). Then the rules it rests on: a probe round's check states
 * (CheckStateManager) and the assignment store (WorldwideAssignmentStore) with the restore of a stored assignment.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.host.AppHost;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.CheckEntry;
import unnamed.CheckStateManager;
import unnamed.NetworkProbeManager;
import unnamed.ProbeStatus;
import unnamed.RemoteResult;
import unnamed.ServerGroup;
import unnamed.StoreEditor;
import unnamed.WorldwideReporter;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {
    private static final long TOKEN = 7L;

    @Before
    public void freshSingletons() {
        // process-wide singletons left by an earlier test of this class in the same JVM; a device starts the process afresh
        NetworkProbeManager.INSTANCE = null;
        WorldwideReporter.instance = null;
    }

    private static Set<String> passedInReports(AppHost host) {
        Set<String> passed = new HashSet<>();
        for (JsonObject r : host.backend().api().reports()) {
            if (r.has("outcome") && "success".equals(r.get("outcome").getAsString())) passed.add(r.get("probeName").getAsString());
        }
        return passed;
    }

    @Test
    public void probingFromTheStartReportsThePassedServersToTheBackend() throws Exception {
        AppHost host = new AppHost().startBackend().startProviders();
        host.launch();
        host.pump();
        Set<String> all = new HashSet<>(Arrays.asList("de-1", "de-2", "nl-1"));
        assertTrue("probe results recorded", host.waitFor(30_000, () -> passedInReports(host).containsAll(all)));
        NetworkProbeManager probes = NetworkProbeManager.getInstance(host.current());
        assertTrue(probes.isPassed("de-1"));
        // the server list is built from the servers that passed, by country
        int entries = 0;
        for (Object group : ((NewSchoolActivity) host.current()).vpnController.getSortedServers()) entries += ((ServerGroup) group).getEntries().size();
        assertEquals(3, entries);
    }

    @Test
    public void whileTheVpnHoldsTheDiscoveryHostProbingPauses() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        NetworkProbeManager m = NetworkProbeManager.getInstance(app);
        android.content.ServiceConnection vpn = new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(android.content.ComponentName name, android.os.IBinder service) {
            }

            @Override
            public void onServiceDisconnected(android.content.ComponentName name) {
            }
        };
        // bound by V2RayVpnService once its tunnel is established
        assertTrue(app.bindService(new android.content.Intent().setClassName(app, "app.evdetec.free.worldwide.DiscoveryHostService"), vpn, Context.BIND_AUTO_CREATE));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(m.paused);
        // an assignment without discovery while connected refuses probe requests at once
        m.currentConfig = new unnamed.ProbeConfig();
        AtomicReference<Boolean> answer = new AtomicReference<>();
        m.requestProbe("de-1", answer::set);
        assertEquals(Boolean.FALSE, answer.get());
        app.unbindService(vpn);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(m.paused);
    }

    // ---- CheckStateManager: a probe round's entries ----

    private static CheckStateManager round(List<String> working, List<String> testing) {
        // pass validity 60 s, retry delay 1 s
        return new CheckStateManager(new ArrayList<>(working), new ArrayList<>(testing), TOKEN, 0L, 60_000L, 10, 2, 60_000L, 1_000L, 10, 0);
    }

    private static CheckStateManager round(String... ids) {
        return round(Arrays.asList(ids), new ArrayList<>());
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
        // a cancelled probe waits again
        m.onResult(new RemoteResult(TOKEN, 5_000L, "r3", "c"), 1_000L, TOKEN, "cancelled", null);
        assertEquals(ProbeStatus.PENDING, c.status);

        // after cancelChecking, late results are ignored and entries in flight wait again
        checking(m, "c", "r4");
        m.cancelChecking();
        m.onResult(new RemoteResult(TOKEN, 5_000L, "r4", "c"), 1_000L, TOKEN, "failure", null);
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
    public void readyEntriesAreThePassedOnesWorkingFirstThenFastest() {
        CheckStateManager m = round(Arrays.asList("w1", "w2", "w3"), Arrays.asList("t1"));
        m.markPassed("t1", 0L, 10L, 1_000L);
        m.markPassed("w1", 0L, 300L, 1_000L);
        m.markPassed("w2", 0L, 100L, 1_000L);
        assertEquals(Arrays.asList("w2", "w1", "t1"), m.getReadyEntries(1_000L, TOKEN));
        // for another network generation there is nothing ready, and a snapshot ends the round's checks
        assertTrue(m.getReadyEntries(1_000L, TOKEN + 1).isEmpty());
        checking(m, "w3", "r1");
        assertTrue(m.snapshot(1_000L, TOKEN + 1).isEmpty());
        assertTrue(m.closed);
        assertEquals(ProbeStatus.PENDING, m.entries.get("w3").status);
    }

    // ---- WorldwideAssignmentStore: the manager's stored state ----

    private static SharedPreferences storedPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("v5_discovery", Context.MODE_PRIVATE);
    }

    private static NetworkProbeManager loaded(AppHost host) {
        NetworkProbeManager m = new NetworkProbeManager(RuntimeEnvironment.getApplication());
        assertTrue("store loaded", host.waitFor(5_000, () -> m.ready));
        return m;
    }

    @Test
    public void writesBeforeLoadingWaitAndWinOverTheStoredValues() {
        storedPrefs().edit().putBoolean("enabled", false).putString("requestId", "old").putString("payload", "not json").commit();
        NetworkProbeManager m = new NetworkProbeManager(RuntimeEnvironment.getApplication());
        AtomicReference<Boolean> committed = new AtomicReference<>();
        StoreEditor early = new StoreEditor(m.eventLog);
        early.changes.put("requestId", "new");
        early.apply(committed::set);
        assertFalse(m.eventLog.ready);

        AppHost host = new AppHost();
        assertTrue("store loaded", host.waitFor(5_000, () -> m.ready));
        assertEquals("new", m.eventLog.store.get("requestId"));
        // the stored enabled flag is restored; a payload that is no assignment is dropped
        assertTrue(m.configured);
        assertFalse(m.active);
        assertNull(m.eventLog.store.get("payload"));
        assertTrue("written", host.waitFor(5_000, () -> committed.get() != null));
        assertTrue(committed.get());
        assertEquals("new", storedPrefs().getString("requestId", null));
        assertFalse(storedPrefs().getBoolean("enabled", true));
        assertFalse(storedPrefs().contains("payload"));
    }

    @Test
    public void writesBeyond128PendingAreRefused() throws Exception {
        AppHost host = new AppHost();
        NetworkProbeManager m = loaded(host);
        CountDownLatch busy = new CountDownLatch(1);
        m.eventLog.workerHandler.post(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        List<Boolean> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
        for (int i = 0; i < 129; i++) new StoreEditor(m.eventLog).putLong(i, "n").apply(answers::add);
        assertTrue("refused at once", host.waitFor(2_000, () -> answers.size() == 1));
        assertFalse(answers.get(0));
        assertTrue(m.eventLog.overflowed);
        busy.countDown();
        assertTrue("the others written", host.waitFor(10_000, () -> answers.size() == 129));
        assertEquals(128, answers.stream().filter(Boolean::booleanValue).count());
        // the refused write changed the values in memory only
        assertEquals(128L, m.eventLog.store.get("n"));
        assertEquals(127L, storedPrefs().getLong("n", -1));
    }

    /** A stored assignment accepted now on the host's network, valid for another minute, with a pass for de-1. */
    private static void storeAssignment(long network) {
        long now = SystemClock.elapsedRealtime();
        long wall = System.currentTimeMillis();
        String payload = "{\"contractVersion\":2,\"enabled\":true,\"assignmentId\":\"a-1\",\"assignmentExpiresAt\":" + (wall + 60_000L)
                + ",\"nextDiscoveryAt\":" + (wall + 60_000L) + ",\"networkContext\":{\"issuedAt\":" + wall / 1000L + "},"
                + "\"workingGroups\":[{\"code\":\"de\",\"name\":\"Germany\",\"entries\":[{\"id\":\"de-1\",\"config\":\"vless://x@127.0.0.1:1\"}]}]}";
        storedPrefs().edit().putBoolean("enabled", true).putString("payload", payload).putLong("acceptedAt", now)
                .putLong("reportTimeMs", wall).putLong("maxResponseDelayMs", 0L).putLong("network", network)
                .putLong("boot", wall - now).putLong("pass_de-1", now).putLong("latency_de-1", 40L).commit();
    }

    @Test
    public void aStoredAssignmentIsRestoredOnlyOnTheNetworkItWasAcceptedOn() {
        AppHost host = new AppHost();
        long network = WorldwideReporter.getInstance().currentNetwork.getNetworkHandle();
        storeAssignment(network + 1);
        NetworkProbeManager other = loaded(host);
        assertNull(other.currentConfig);
        assertFalse(other.isPassed("de-1"));

        storeAssignment(network);
        NetworkProbeManager same = loaded(host);
        assertEquals("a-1", same.currentConfig.assignmentId);
        assertTrue("the stored pass counts", same.isPassed("de-1"));
    }
}
