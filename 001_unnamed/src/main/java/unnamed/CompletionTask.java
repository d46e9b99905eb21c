/*
 * Callbacks of NetworkProbeManager, chosen by kind: 0 is the one-second reevaluate tick, 1 runs
 * once its WorldwideAssignmentStore has loaded and restores the saved state, 2 is called by
 * WorldwideReporter when its queue is ready or the network changed.
 */
package unnamed;

import android.net.Network;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;

public final class CompletionTask implements Runnable {
    public final NetworkProbeManager manager;
    public final byte kind;

    public CompletionTask(NetworkProbeManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                restore();
                return;
            default:
                manager.reevaluate();
        }
    }

    /**
     * Takes the stored enabled flag and, when it was saved in this boot on the network in use and
     * has not expired, the stored assignment; then marks the manager ready and runs what waited.
     */
    private void restore() {
        NetworkProbeManager m = manager;
        HashMap values = m.eventLog.store;
        Object enabled = values.get("enabled");
        if (enabled instanceof Boolean && !m.configured) {
            m.configured = true;
            m.active = (Boolean) enabled;
        }
        Object payload = values.get("payload");
        if (payload instanceof PayloadEntry && ((PayloadEntry) payload).value instanceof ProbeConfig) {
            ProbeConfig config = (ProbeConfig) ((PayloadEntry) payload).value;
            long now = SystemClock.elapsedRealtime();
            long boot = System.currentTimeMillis() - now;
            long acceptedAt = m.eventLog.getLong("acceptedAt", -1L);
            Network network = WorldwideReporter.getInstance().currentNetwork;
            // Elapsed times only mean something within one boot; a boot time differing by more
            // than a minute means the device restarted since.
            boolean sameBoot = Math.abs(m.eventLog.getLong("boot", 0L) - boot) < 60_000L;
            if (sameBoot && acceptedAt >= 0 && acceptedAt <= now && network != null
                    && m.eventLog.getLong("network", 0L) == network.getNetworkHandle()) {
                config.window = new ProbeConfig.TimeWindow(acceptedAt,
                        m.eventLog.getLong("reportTimeMs", 0L), m.eventLog.getLong("maxResponseDelayMs", 0L));
                if (now < config.window.toElapsed(config.assignmentExpiresAt)) {
                    m.networkGeneration = WorldwideReporter.getInstance().generation;
                    m.currentConfig = config;
                    m.probeResults = m.buildResultStore(config);
                    m.nextProbeAt = NetworkProbeManager.nextRefreshAt(config);
                }
            }
        }
        m.ready = true;
        if (m.logPending) {
            m.logPending = false;
            m.flushEventLog();
        }
        ArrayList<Runnable> waiting = new ArrayList<>(m.queuedActions);
        m.queuedActions.clear();
        for (Runnable action : waiting) action.run();
        m.reevaluate();
    }
}
