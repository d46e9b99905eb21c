/*
 * Runnable that, when due, launches probes for checks queued in the manager's probeResults. It
 * does nothing unless the state captured when it was built (prober, paused flag, result container,
 * network) still matches the manager's live state. Each loop pass then picks one check under the
 * container's lock, marks it CHECKING with a fresh token, finds its server entry, records a
 * ProbeState, submits a ProbeTask to the thread pool and posts a timeout. In the foreground a run
 * launches at most one probe; otherwise it continues until a limit or an empty queue stops it.
 */
package unnamed;

import android.net.Network;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public final class ProxyProbeTask implements Runnable {
    public final NetworkProbeManager owner;
    public final long scheduledAt;
    public final boolean retryAllowed;
    public final RemoteCallback expectedMode;
    public final boolean expectedActive;
    public final CheckStateManager expectedProxy;
    public final Network expectedNetwork;

    /**
     * The manager's state at scheduling time. run compares it with the live fields, so a task
     * scheduled under older conditions does nothing.
     */
    public ProxyProbeTask(
        NetworkProbeManager probeService,
        long elapsedRealtime,
        boolean active,
        RemoteCallback prober,
        boolean fromForegroundStop,
        CheckStateManager expectedProxy,
        Network expectedNetwork
    ) {
        super();
        this.owner = probeService;
        this.scheduledAt = elapsedRealtime;
        this.retryAllowed = active;
        this.expectedMode = prober;
        this.expectedActive = fromForegroundStop;
        this.expectedProxy = expectedProxy;
        this.expectedNetwork = expectedNetwork;
    }

    @Override
    public final void run() {
        NetworkProbeManager probeManager = owner;
        long elapsedRealtime = scheduledAt;
        boolean active = retryAllowed;
        RemoteCallback prober = expectedMode;
        boolean fromForegroundStop = expectedActive;
        CheckStateManager expectedProxy = this.expectedProxy;
        Network network = expectedNetwork;
        if (!probeManager.executor.isDue(elapsedRealtime)) {
            return;
        }
        // Cleared once the task is due, before the checks, so the flag is reset even when a stale
        // task then probes nothing.
        probeManager.probeInFlight = false;
        // Every condition must hold: the task was built active; the prober and result container
        // are the same objects as now; the paused flag is unchanged; the network equals the
        // reporter's current one; in the foreground callbacks are waiting; and probing was
        // requested or is paused.
        if (active && probeManager.discoveryClient == prober && probeManager.paused == fromForegroundStop && probeManager.probeResults == expectedProxy && network.equals(WorldwideReporter.getInstance().currentNetwork) && (!probeManager.foreground || !probeManager.waitingCallbacks.isEmpty()) && (probeManager.requested || probeManager.paused)) {
            while (true) {
                long now = SystemClock.elapsedRealtime();
                RemoteResult checkerStub = null;

                CheckStateManager queueContainer = probeManager.probeResults;
                long generation = probeManager.networkGeneration;
                boolean paused = probeManager.paused;

                CheckEntry pendingSorted = null;
                synchronized (queueContainer) {
                    queueContainer.expirePassed(now);
                    // Expired entries are dropped first. The loop then ends if the container is
                    // closed, belongs to another network generation, is past its result window, or
                    // already has the allowed number of StateFilter 4 matches: maxParallel while
                    // paused, maxPending otherwise.
                    if (queueContainer.closed || queueContainer.expectedToken != generation || now >= queueContainer.resultWindowMillis || queueContainer.entries.values().stream().filter(new StateFilter((byte) 4)).count() >= (paused ? queueContainer.maxParallel : queueContainer.maxPending)) {
                        break;
                    }

                    CheckEntry active2;
                    // Picking order: the entry under lastToken if it is still PENDING, then the
                    // first PendingFilter 0 match. Failing that, any PendingFilter 1 match stops
                    // the loop; otherwise ReadyFilter is tried, then StateFilter 5.
                    if (queueContainer.lastToken == null) {
                        active2 = null;
                    } else {
                        active2 = (CheckEntry) queueContainer.entries.get(queueContainer.lastToken);
                    }

                    if (active2 != null && active2.status == ProbeStatus.PENDING) {
                        pendingSorted = active2;
                    } else {
                        pendingSorted = (CheckEntry) queueContainer.entries.values().stream().filter(new PendingFilter(queueContainer, (byte) 0)).findFirst().orElse(null);
                        if (pendingSorted == null) {
                            if (queueContainer.entries.values().stream().anyMatch(new PendingFilter(queueContainer, (byte) 1))) {
                                break;
                            }

                            boolean preferDisabled = !queueContainer.enabled;
                            pendingSorted = (CheckEntry) queueContainer.entries.values().stream().filter(new ReadyFilter(preferDisabled)).findFirst().orElse(null);
                            if (pendingSorted == null) {
                                pendingSorted = (CheckEntry) queueContainer.entries.values().stream().filter(new StateFilter((byte) 5)).findFirst().orElse(null);
                            }
                        }
                    }

                    if (pendingSorted != null) {
                        // The picked entry's retained flag becomes enabled, which sets
                        // preferDisabled on the next pass.
                        queueContainer.enabled = pendingSorted.retained;
                        if (pendingSorted.key.equals(queueContainer.lastToken)) {
                            queueContainer.lastToken = null;
                        }

                        pendingSorted.status = ProbeStatus.CHECKING;
                        pendingSorted.pendingToken = UUID.randomUUID().toString();
                        // The deadline is now plus retryDelayMillis, capped at the result window;
                        // e.g. now 1000, delay 500 and window 1200 give 1200.
                        checkerStub = new RemoteResult(queueContainer.expectedToken,
                            Math.min(queueContainer.resultWindowMillis, now + queueContainer.retryDelayMillis),
                            pendingSorted.pendingToken, pendingSorted.key);
                    }
                }

                // No pick means nothing is left to launch, so the run ends.
                if (checkerStub == null) {
                    return;
                }

                String token = checkerStub.label;
                ServerEntry item = null;

                // The server entry is matched on the stub's label, and the labelled break leaves
                // both loops at the first match. A missing config or entry ends the run.
                ProbeConfig cfg = probeManager.currentConfig;
                if (cfg != null) {
                    search:
                    for (ServerGroup group : cfg.groups) {
                        Iterator entryIterator = group.getEntries().iterator();

                        while (entryIterator.hasNext()) {
                            ServerEntry entry = (ServerEntry) entryIterator.next();
                            if (entry.getId().equals(token)) {
                                item = entry;
                                break search;
                            }
                        }
                    }
                }

                if (item == null) {
                    return;
                }

                // The stub and its ProbeState are stored before submission, so both exist when the
                // task or its timeout runs.
                probeManager.activeProbes.put(checkerStub.id, checkerStub);
                // Start time is the config window's wall-clock form of now; the same value goes to
                // every callback below.
                long timeoutAt = probeManager.currentConfig.window.toWallClock(now);
                ProbeConfig cfg2 = probeManager.currentConfig;
                ProbeState state = new ProbeState();
                state.authToken = WorldwideReporter.getInstance().authToken;
                state.key = checkerStub.id;
                state.assignmentId = cfg2.assignmentId;
                state.probeName = checkerStub.label;
                state.networkType = cfg2.networkContext.networkType;
                state.startedAt = timeoutAt;
                state.source = "proxy_probe";
                probeManager.resultsById.put(state.key, state);
                DiscoveryCallbackStub instance = new DiscoveryCallbackStub(probeManager, checkerStub, cfg2, timeoutAt);
                boolean registered = probeManager.metadataStore.tryStartProbe(checkerStub.id, item, cfg2);
                ProbeExitNotifier screenProvider = new ProbeExitNotifier(probeManager, elapsedRealtime, state, cfg2);
                DispatchRunnable invokeProfilingSession = new DispatchRunnable(prober, checkerStub, (byte) 11);
                FileLockHandle executorHandle = probeManager.executor;
                ProbeTask checkerTask = new ProbeTask(probeManager, checkerStub, registered, prober, network, item, fromForegroundStop, instance, screenProvider, cfg2, timeoutAt, invokeProfilingSession);

                try {
                    ThreadPoolExecutor threadPool = (ThreadPoolExecutor) executorHandle.probeExecutor;
                    GuardedTask probeRunnable = new GuardedTask(executorHandle, elapsedRealtime, checkerTask, invokeProfilingSession, (byte) 1);
                    threadPool.execute(probeRunnable);
                } catch (RejectedExecutionException e) {
                    probeManager.metadataStore.cancelProbe(checkerStub.id);
                    probeManager.onProbeResult(checkerStub, cfg2, timeoutAt, "{\"outcome\":\"local_error\",\"failureStage\":\"local\"}");
                    return;
                }

                ProbeTimeoutTask timeoutTask = new ProbeTimeoutTask(probeManager, checkerStub, invokeProfilingSession, cfg2, timeoutAt);

                // Uses the same elapsed-realtime clock as the deadline; a deadline already passed
                // posts with zero delay.
                probeManager.mainHandler.postDelayed(timeoutTask, Math.max(0L, checkerStub.deadlineMs - SystemClock.elapsedRealtime()));
                if (probeManager.foreground) {
                    return;
                }
            }
            return;
        }
    }
}
