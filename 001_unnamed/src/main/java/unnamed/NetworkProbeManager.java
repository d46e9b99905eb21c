/*
 * Runs as a single shared instance that decides when to refresh the probe configuration and when
 * to run proxy reachability probes through a bound DiscoveryService, and records a pass or fail
 * for each key. The setters and requestProbe change flags and then call reevaluate, the central
 * gate. While its conditions hold, reevaluate reposts itself every second on the main looper,
 * starts a refill through whenNetworkReady and startProbe when the result store is exhausted and
 * the backoff allows it, and sends a ProbeTask to the executor once the service is connected.
 * onProbeResult normalizes each result, updates probeResults, stores passes as "pass_" and
 * "latency_" entries in eventLog, and answers any caller waiting on that key. cancelProbes bumps
 * the executor generation and clears its queue, which cuts off work already dispatched.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.evdetec.v2ray.discovery.DiscoveryService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * Schedules proxy probes through the discovery service and keeps their results.
 */
public final class NetworkProbeManager {

    // ---- Singleton ----

    public final Context context;
    /**
     * Set once by getInstance and reused by every later call.
     */
    public static NetworkProbeManager INSTANCE;

    // ---- Core state ----
    public final FileLockHandle executor = new FileLockHandle();
    /**
     * whenNetworkReady adds a DeferredWaiter here while ready is false, capturing queuedAt at that
     * moment.
     */
    public final ArrayList<Runnable> queuedActions = new ArrayList<>();
    /**
     * Run as a copy by runPendingRunnables after markFailed and after each accepted probe result.
     */
    public final ArrayList<Runnable> pendingRunnables = new ArrayList<>();

    // ---- Configuration / readiness ----
    public boolean active;
    /**
     * When true, hasVpnTransport always reports false and reevaluate keeps running even without
     * requested.
     */
    public boolean paused;
    public boolean requested;
    public boolean configured;
    /**
     * Until true, reevaluate does nothing, whenNetworkReady queues its callbacks and flushEventLog
     * only marks logPending.
     */
    public boolean ready;
    public long queuedAt;

    // ---- Probe execution ----
    public boolean probing;
    public boolean foreground;
    /**
     * startProbe increments this and passes the new value to its NetworkReadyConsumer; abortProbe
     * increments it too, so the value an earlier startProbe captured no longer matches the current
     * one.
     */
    public long probeSequence;
    /**
     * Elapsed-realtime ms; when the backoff branch of canStart is not taken, reevaluate starts no
     * refill before this time.
     */
    public long nextProbeAt;
    public BackoffState backoff = new BackoffState();
    /**
     * While set, reevaluate does not recompute backoff.lastDelayMs for an exhausted store.
     */
    public boolean backoffApplied;
    public CallHandle probeTimer;
    /**
     * Keyed by probe id; onProbeResult drops any result whose id is no longer here, such as one
     * cleared by cancelProbes.
     */
    public final HashMap<String, RemoteResult> activeProbes = new HashMap<>();
    /**
     * Keyed by probe label, holding at most one callback per key, because requestProbe fails and
     * clears every earlier entry first.
     */
    public final HashMap<String, Consumer<Boolean>> waitingCallbacks = new HashMap<>();
    /**
     * Callers of whenNetworkReady waiting on the current startProbe, all answered together by
     * notifyWaiters.
     */
    public final ArrayList<Consumer<Boolean>> networkWaiters = new ArrayList<>();

    // ---- Discovery service ----
    public RemoteCallback discoveryClient;
    /**
     * Holds the result of bindService, so a bind that returns false is tried again on the next
     * reevaluate tick.
     */
    public boolean serviceBound;
    /**
     * Allows only one ProbeTask at a time; it is cleared when the executor rejects the task and in
     * cancelProbes.
     */
    public boolean probeInFlight;
    /**
     * Keyed by probe id; onProbeResult and cancelProbes remove the entry and use it for the
     * reported authToken or the cancellation record.
     */
    public final HashMap<String, ProbeState> resultsById = new HashMap<>();

    // ---- Request identity ----
    public String requestId;
    /**
     * Loaded from eventLog on the first startProbe; a new id and time are generated when the
     * stored pair is missing or invalid.
     */
    public long firstRequestAt;

    // ---- Runtime diagnostics ----
    public final ConnectionStatsHolder resolverState = new ConnectionStatsHolder((byte) 3);

    // ---- State tracking ----
    public boolean logPending;
    public CheckStateManager probeResults;
    public ProbeConfig currentConfig;
    /**
     * Generation read from WorldwideReporter at construction; passed to the result store and used
     * for its ready and snapshot queries.
     */
    public long networkGeneration;

    // ---- Collaborators ----
    public final PublicIpLookup metadataStore;
    public final WorldwideAssignmentStore eventLog;
    public final JsonSerializer jsonParser = new JsonSerializer();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(this, (byte) 0);
    /**
     * Posted by reevaluate with a one-second delay, and removed at the start of every reevaluate,
     * so at most one tick is ever pending.
     */
    public final CompletionTask scheduledCheck = new CompletionTask(this, (byte) 0);

    /**
     * Synchronized so concurrent first calls create a single instance; it keeps only the
     * application context, not the caller's.
     */
    public static synchronized NetworkProbeManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new NetworkProbeManager(context.getApplicationContext());
        }
        return INSTANCE;
    }

    public NetworkProbeManager(Context context) {
        this.context = context;
        this.metadataStore = new PublicIpLookup(context);
        // Variant 1 of CompletionTask is handed to the event store, and variant 2 below is
        // registered as a WorldwideReporter ready listener.
        this.eventLog = new WorldwideAssignmentStore(context, new CompletionTask(this, (byte) 1));
        this.networkGeneration = WorldwideReporter.getInstance().generation;
        WorldwideReporter.getInstance().readyListeners.add(new CompletionTask(this, (byte) 2));
    }

    /**
     * Elapsed time at which the config should be refreshed, never earlier than 30 seconds from now.
     */
    public static long nextRefreshAt(ProbeConfig config) {
        // Takes the earlier of the config's refresh time and the network observation time plus
        // networkRefreshMs, with both converted to elapsed time. Example: refresh at 100000 and
        // observed 50000 + 20000 = 70000 gives 70000; with acceptedAtMs() 60000 the floor is 90000, so
        // 90000 is returned.
        long refreshAt = Math.min(config.window.toElapsed(config.nextDiscoveryAt),
                config.window.toElapsed(config.networkContext.issuedAt * 1000L) + config.cadenceMs);
        return Math.max(config.window.acceptedAtMs() + 30000L, refreshAt);
    }

    // ---- Public API ----

    /**
     * Turns screening on or off. Turning it off clears all probe state and unbinds
     * the discovery service.
     */
    public final void setEnabled(boolean enabled) {
        // The new flag is saved as "enabled" in eventLog before any teardown happens.
        configured = true;
        active = enabled;
        StoreEditor editor = new StoreEditor(eventLog);
        ((HashMap) editor.changes).put("enabled", enabled);
        editor.apply(null);
        // Disabling drops the cached resolver host, every probe, the config, the results and the
        // backoff, wipes the stored request fields and passes, fails the network waiters and
        // unbinds the service.
        if (!enabled) {
            resolverState.cachedHost = null;
            resolverState.cachedAddress = null;
            cancelProbes();
            currentConfig = null;
            probeResults = null;
            nextProbeAt = 0;
            backoff = new BackoffState();
            flushEventLog();
            abortProbe();
            if (serviceBound) {
                context.unbindService(serviceConnection);
                serviceBound = false;
                discoveryClient = null;
            }
        }
        // With active false, reevaluate removes the pending tick and returns, which stops the
        // one-second loop.
        reevaluate();
    }

    public final void setForeground(boolean foreground) {
        // Cancels only on the switch into the foreground; staying in the foreground leaves running
        // probes alone.
        if (foreground && !this.foreground) {
            cancelProbes();
        }
        this.foreground = foreground;
        reevaluate();
    }

    public final void setPaused(boolean paused) {
        // Unpausing clears the cached resolver host and address.
        if (!paused) {
            resolverState.cachedHost = null;
            resolverState.cachedAddress = null;
        }
        if (this.paused != paused) {
            cancelProbes();
        }
        this.paused = paused;
        // Neither requested nor paused means reevaluate will return early, so the service is
        // released here instead of being left bound.
        if (!requested && !paused) {
            cancelProbes();
            if (serviceBound) {
                context.unbindService(serviceConnection);
                serviceBound = false;
                discoveryClient = null;
            }
        }
        reevaluate();
    }

    public final boolean isPassed(String key) {
        CheckStateManager results = probeResults;
        if (results != null) {
            // Expired passes are removed under the store lock before the lookup, so an old pass is
            // never reported.
            long now = SystemClock.elapsedRealtime();
            long gen = WorldwideReporter.getInstance().generation;
            boolean result;
            synchronized (results) {
                results.expirePassed(now);
                CheckEntry state = results.entries.get(key);
                // A pass counts only if the store is open, the reporter's current generation
                // equals the store's expectedToken, and the entry is PASSED.
                result = !results.closed && gen == results.expectedToken
                        && state != null && state.status == ProbeStatus.PASSED;
            }
            if (result) return true;
        }
        return false;
    }

    /**
     * Marks the entry as failed and forgets its stored pass.
     */
    public final void markFailed(String key) {
        CheckStateManager results = probeResults;
        if (results != null) {
            synchronized (results) {
                CheckEntry state = results.entries.get(key);
                if (state != null) {
                    state.status = ProbeStatus.FAILED;
                    state.latencyMs = null;
                    state.passedAt = null;
                }
            }
        }
        // The stored pass is removed even when no result store exists.
        StoreEditor editor = new StoreEditor(eventLog);
        editor.remove("pass_" + key);
        editor.apply(null);
        runPendingRunnables();
    }

    public final boolean isActive() {
        return active && hasVpnTransport();
    }

    public final void requestProbe(String key, Consumer<Boolean> callback) {
        // When paused and the config disables connected discovery, the request fails at once.
        if (paused && currentConfig != null && !currentConfig.connectedDiscoveryEnabled) {
            callback.accept(false);
            return;
        }

        // Clear stale waiting callbacks.
        for (Consumer<Boolean> cb : new ArrayList<>(waitingCallbacks.values())) {
            cb.accept(false);
        }
        waitingCallbacks.clear();

        if (currentConfig != null) {
            long now = SystemClock.elapsedRealtime();
            // Once the assignment has expired, the request waits for a config refresh, and
            // ProbeCallback handles the key afterward.
            if (now >= currentConfig.window.toElapsed(currentConfig.assignmentExpiresAt)) {
                whenNetworkReady(new ProbeCallback(this, key, callback, (byte) 0));
                return;
            }
        }

        if (isPassed(key)) {
            callback.accept(true);
            return;
        }

        // Check if already known
        boolean known = false;
        CheckStateManager results = probeResults;
        if (results != null) {
            synchronized (results) {
                CheckEntry state = results.entries.get(key);
                // Known means the entry exists in an open store and is not FAILED; lastToken
                // records the key for the store.
                if (!results.closed && state != null && state.status != ProbeStatus.FAILED) {
                    results.lastToken = key;
                    known = true;
                }
            }
        }
        if (known) {
            // Answered later by onProbeResult for this label, or with false by cancelProbes or the
            // next requestProbe.
            waitingCallbacks.put(key, callback);
            reevaluate();
        } else {
            callback.accept(false);
        }
    }

    // ---- Core logic ----

    public final void reevaluate() {
        // Removing the tick first keeps at most one pending, whichever path called in.
        mainHandler.removeCallbacks(scheduledCheck);

        if (!ready) return;
        if (!active) return;
        // Needs ready, active, and either requested or paused; otherwise the loop stops here.
        if (!requested && !paused) return;

        mainHandler.postDelayed(scheduledCheck, 1000);

        if (paused && currentConfig != null && !currentConfig.connectedDiscoveryEnabled) return;

        // A VPN transport on any network while not paused cancels all probing.
        if (hasVpnTransport()) {
            cancelProbes();
            return;
        }

        long now = SystemClock.elapsedRealtime();

        // Hysteresis: fewer than 5 ready entries turns backoff on, 10 or more turns it off, and 5
        // to 9 keep the current setting.
        int readyCount = probeResults == null ? 0 : probeResults.getReadyEntries(now, networkGeneration).size();
        if (readyCount < 5) backoff.enabled = true;
        else if (readyCount >= 10) backoff.enabled = false;

        // Without a result store there is nothing left to wait for.
        boolean exhausted;
        // Exhausted means an open store where no entry matches StatePredicate variant 2, and
        // either the grace period has ended or no entry matches variant 3; having no store counts
        // as exhausted.
        CheckStateManager results = probeResults;
        if (results != null) {
            synchronized (results) {
                results.expirePassed(now);
                exhausted = !results.closed
                        && results.entries.values().stream().noneMatch(new StateFilter((byte) 6))
                        && (now >= results.resultWindowMillis
                                || results.entries.values().stream().noneMatch(new StateFilter((byte) 3)));
            }
        } else {
            exhausted = true;
        }
        if (probeResults != null && exhausted && !backoffApplied) {
            // If the ready count has not grown since the last recorded count, the delay doubles up
            // to 900000 ms; otherwise it resets to 300000. Example: 300000 with no growth becomes
            // 600000, then 900000 and stays there.
            backoff.lastDelayMs = backoff.lastCount >= 0 && readyCount <= backoff.lastCount
                    ? Math.min(900000L, backoff.lastDelayMs << 1) : 300000L;
            backoff.lastCount = readyCount;
            backoffApplied = true;
        }
        // The backoff branch applies only with backoff enabled and a positive refillAfterMs;
        // otherwise only nextProbeAt decides.
        boolean canStart = backoff.enabled && currentConfig != null && currentConfig.refillAfterMs > 0
                ? now >= currentConfig.window.acceptedAtMs() + Math.max(backoff.lastDelayMs, currentConfig.refillAfterMs)
                : now >= nextProbeAt;

        // A refill starts only when nothing is probing, in flight or waiting, the store is
        // exhausted, and both backoff and schedule allow it.
        if (!probing && !foreground && activeProbes.isEmpty() && waitingCallbacks.isEmpty()
                && exhausted && now >= backoff.nextAllowedAt && canStart) {
            // Pushing nextProbeAt 30 s ahead keeps the next ticks from starting the same refill
            // again.
            nextProbeAt = now + 30_000;
            whenNetworkReady(new RefillCallback((byte) 0));
        }

        // ProbeTasks need an idle manager, a store and a config, WorldwideReporter storageFull,
        // and either background mode or a waiting caller.
        if (!probing && probeResults != null && currentConfig != null
                && (!foreground || !waitingCallbacks.isEmpty())
                && WorldwideReporter.getInstance().storageFull) {
            if (discoveryClient == null) {
                if (!serviceBound) {
                    serviceBound = context.bindService(new Intent(context, DiscoveryService.class),
                            serviceConnection, Context.BIND_AUTO_CREATE);
                }
            } else {
                Network network = WorldwideReporter.getInstance().currentNetwork;
                if (network != null && !probeInFlight) {
                    // The task carries the executor generation at dispatch time; cancelProbes
                    // increments it and clears the queue.
                    long counter = ((AtomicLong) executor.generation).get();
                    ProxyProbeTask task = new ProxyProbeTask(this, counter, active, discoveryClient, paused, probeResults, network);
                    probeInFlight = true;
                    TaskErrorHandler onError = new TaskErrorHandler((byte) 3);
                    try {
                        ((ThreadPoolExecutor) executor.probeExecutor)
                                .execute(new GuardedTask(executor, counter, task, onError, (byte) 1));
                    } catch (RejectedExecutionException rejected) {
                        // A rejected task clears the flag so the next tick can try again.
                        probeInFlight = false;
                    }
                }
            }
        }
    }

    // ---- Probe scheduling ----

    public final void whenNetworkReady(Consumer<Boolean> callback) {
        if (!ready) {
            // Before ready, the callback is wrapped with the current queuedAt and held in
            // queuedActions.
            queuedActions.add(new DeferredWaiter(this, queuedAt, callback, (byte) 1));
            return;
        }
        Network network = WorldwideReporter.getInstance().currentNetwork;
        String token = WorldwideReporter.getInstance().authToken;
        // A running probe already will notify networkWaiters, so the callback joins it instead of
        // starting another.
        if (probing) {
            networkWaiters.add(callback);
            return;
        }
        // Without a network, an auth token or a session id the callback fails at once.
        if (network == null || token == null || !ApiClient.hasSessionId()) {
            callback.accept(false);
            return;
        }
        // Registered before startProbe so that probe's outcome reaches it through notifyWaiters.
        networkWaiters.add(callback);
        startProbe(network, token, true);
    }

    public final void startProbe(Network network, String authToken, boolean catchUp) {
        probing = true;
        long now = SystemClock.elapsedRealtime();
        if (requestId == null) {
            Object storedId = eventLog.store.get("requestId");
            requestId = storedId instanceof String ? (String) storedId : null;
            firstRequestAt = eventLog.getLong("firstRequestAt", -1L);
            // Rejects a stored time that is negative or later than now; elapsed realtime restarts
            // at boot, so a value from before a reboot can be later.
            if (requestId == null || firstRequestAt < 0 || firstRequestAt > now) {
                requestId = UUID.randomUUID().toString();
                firstRequestAt = now;
            }
        }
        // Values captured now so the asynchronous continuation sees them as they were when this
        // probe started.
        long probeFirstRequestAt = firstRequestAt;
        long originalQueuedAt = queuedAt;
        long generation = WorldwideReporter.getInstance().generation;
        long seq = ++probeSequence;

        StoreEditor editor = new StoreEditor(eventLog);
        ((HashMap) editor.changes).put("requestId", requestId);
        editor.putLong(firstRequestAt, "firstRequestAt");
        editor.putLong(network.getNetworkHandle(), "network");
        // Wall-clock minus elapsed realtime gives the approximate boot time in wall-clock ms.
        editor.putLong(System.currentTimeMillis() - SystemClock.elapsedRealtime(), "boot");
        // The probe continues in NetworkReadyConsumer once the store write is applied.
        editor.apply(new NetworkReadyConsumer(this, seq, network, authToken, catchUp, probeFirstRequestAt,
                originalQueuedAt, generation));
    }

    // ---- Probe timeout / backoff ----

    public final void cancelProbes() {
        CancellationSignal pendingRequest = metadataStore.probeState;
        if (pendingRequest != null) {
            // Any pending metadata request is cancelled and its key and confirmation are cleared.
            pendingRequest.cancel("metadata_cancelled");
        }
        metadataStore.pendingKey = null;
        metadataStore.probeState = null;
        metadataStore.probing = false;
        probeInFlight = false;
        // Bumping the generation and clearing the queue cut off queued ProbeTasks; the clear task
        // goes to the separate cleanup executor.
        ClearTask clearTask = new ClearTask(discoveryClient, (byte) 12);
        ((AtomicLong) executor.generation).incrementAndGet();
        ((ThreadPoolExecutor) executor.probeExecutor).getQueue().clear();
        ((ThreadPoolExecutor) executor.cleanupExecutor).execute(clearTask);

        if (probeResults != null) {
            for (RemoteResult probe : activeProbes.values()) {
                // Every active probe is reported to the store as "cancelled" before its state is
                // reported.
                probeResults.onResult(probe, SystemClock.elapsedRealtime(), networkGeneration, "cancelled", null);
            }
        }
        ArrayList<ProbeState> cancelled = new ArrayList<>();
        for (RemoteResult probe : activeProbes.values()) {
            ProbeState s = resultsById.remove(probe.id);
            if (s != null) {
                // A probe from an earlier network generation is recorded as network_lost rather
                // than cancelled.
                boolean stale = probe.generation != WorldwideReporter.getInstance().generation;
                s.status = stale ? "network_lost" : "cancelled";
                s.category = stale ? "network" : "cancelled";
                cancelled.add(s);
            }
        }
        if (!cancelled.isEmpty()) {
            WorldwideReporter.getInstance().enqueueBatch(cancelled);
        }
        // Probes are cleared first, then every waiting caller is answered false.
        activeProbes.clear();
        for (Consumer<Boolean> cb : new ArrayList<>(waitingCallbacks.values())) {
            cb.accept(false);
        }
        waitingCallbacks.clear();
    }

    public final void abortProbe() {
        // Bumping the sequence makes the seq captured by any earlier startProbe stale.
        probeSequence++;
        if (probeTimer != null) {
            probeTimer.cancel();
            probeTimer = null;
        }
        probing = false;
        notifyWaiters(false);
    }

    public final void scheduleBackoff() {
        probing = false;
        long now = SystemClock.elapsedRealtime();
        nextProbeAt = now + 30_000;
        // Example: delayMs 60000 blocks refills until now + 60000 and raises delayMs to 120000; it
        // doubles on each call up to 900000.
        backoff.nextAllowedAt = now + backoff.delayMs;
        backoff.delayMs = Math.min(900000L, backoff.delayMs << 1);
        notifyWaiters(false);
    }

    // ---- Results ----

    /**
     * Handle a proxy probe result from the discovery service.
     */
    public final void onProbeResult(RemoteResult probe, ProbeConfig config, long now, String rawResultJson) {
        // Unknown or already removed ids are ignored, so duplicates and results of cancelled
        // probes change nothing.
        if (activeProbes.remove(probe.id) == null) return;
        ProbeState state;
        // Unparseable JSON is treated as an empty state and then becomes local_error below.
        try { state = (ProbeState) jsonParser.fromJson(ProbeState.class, rawResultJson); }
        catch (RuntimeException invalid) { state = new ProbeState(); }
        if (state == null) state = new ProbeState();
        if (state.status == null) { state.status = "local_error"; state.category = "local"; }
        // Success counts only with HTTP 204 and a body; anything else is downgraded to
        // local_error.
        if ("success".equals(state.status) && (!Integer.valueOf(204).equals(state.httpCode) || state.body == null)) {
            state.status = "local_error"; state.category = "local";
        }
        // A network change since dispatch overrides the status with network_lost.
        if (probe.generation != WorldwideReporter.getInstance().generation) {
            state.status = "network_lost"; state.category = "network";
        }
        long reported = SystemClock.elapsedRealtime();
        // A success reported at or after the probe's deadline becomes a deadline failure.
        if ("success".equals(state.status) && reported >= probe.deadlineMs) {
            state.status = "failure"; state.category = "deadline";
        }
        // A success for the pending metadata key marks the metadata as confirmed.
        if ("success".equals(state.status) && probe.id.equals(metadataStore.pendingKey)) {
            metadataStore.probing = true;
        }

        if (probeResults != null) {
            probeResults.onResult(probe, reported, WorldwideReporter.getInstance().generation, state.status, state.latencyMs);
        }

        // Fill in the fields taken from the probe and its config.
        state.key = probe.id;
        state.type = config.kind;
        state.probeName = probe.label;
        state.networkType = config.networkContext.networkType;
        state.startedAt = now;
        state.source = "proxy_probe";
        ProbeState previous = resultsById.remove(state.key);
        // The auth token recorded when the probe was created takes precedence over the current
        // one.
        state.authToken = previous == null ? WorldwideReporter.getInstance().authToken : previous.authToken;
        WorldwideReporter.getInstance().enqueue(state);

        // Persist passed state
        if ("success".equals(state.status)) {
            StoreEditor editor = new StoreEditor(eventLog);
            editor.putLong(reported, "pass_" + probe.label);
            editor.putLong(state.latencyMs == null ? 0 : state.latencyMs, "latency_" + probe.label);
            editor.apply(null);
        }

        // The callback is removed before the pending runnables run and is answered only after
        // them.
        Consumer<Boolean> waitingCb = waitingCallbacks.remove(probe.label);
        runPendingRunnables();
        if (waitingCb != null) {
            waitingCb.accept("success".equals(state.status));
        }
        reevaluate();
    }

    // ---- Storage / waiters ----

    public final void notifyWaiters(boolean success) {
        // The list is copied and cleared before the calls, so a callback that registers again
        // lands in the new list.
        ArrayList<Consumer<Boolean>> waiters = new ArrayList<>(networkWaiters);
        networkWaiters.clear();
        for (Consumer<Boolean> w : waiters) {
            w.accept(success);
        }
    }

    public final void flushEventLog() {
        // Before ready the flush is deferred through logPending and only the in-memory requestId
        // is dropped.
        if (!ready) {
            logPending = true;
            requestId = null;
            return;
        }
        StoreEditor editor = new StoreEditor(eventLog);
        writeRequestFields(editor);
        editor.remove("payload");
        // Iterates over a copy of the stored keys and removes every pass_ and latency_ entry.
        for (Object name : new HashMap<>(eventLog.store).keySet()) {
            String key = (String) name;
            if (key.startsWith("pass_") || key.startsWith("latency_")) {
                editor.remove(key);
            }
        }
        editor.apply(null);
    }

    public final void writeRequestFields(StoreEditor editor) {
        // With the stored id removed too, the next startProbe finds none and generates a new one.
        requestId = null;
        editor.remove("requestId");
        editor.remove("firstRequestAt");
    }

    public final void runPendingRunnables() {
        // Iterating over a copy lets a runnable change pendingRunnables.
        for (Runnable runnable : new ArrayList<>(pendingRunnables)) runnable.run();
    }

    // ---- VPN check ----

    public final boolean hasVpnTransport() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            // Since paused is checked inside the test, this always returns false while paused.
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && !paused) {
                return true;
            }
        }
        return false;
    }

    // ---- Store building ----

    public final CheckStateManager buildResultStore(ProbeConfig config) {
        ArrayList<String> candidateKeys = new ArrayList<>();
        ArrayList<String> testingKeys = new ArrayList<>();
        ArrayList<String> recentPassKeys = new ArrayList<>();
        ArrayList<ServerEntry> sortedCandidates = new ArrayList<>();
        ArrayList<ServerEntry> sortedTesting = new ArrayList<>();
        // Working and testing candidates are collected separately and each list is sorted by
        // CandidateOrder.
        for (ServerGroup group : config.workingGroups) {
            sortedCandidates.addAll(group.getEntries());
        }
        for (ServerGroup group : config.testingGroups) {
            sortedTesting.addAll(group.getEntries());
        }

        sortedCandidates.sort(Comparator.comparingInt(new CandidateOrder((byte) 0)));
        sortedTesting.sort(Comparator.comparingInt(new CandidateOrder((byte) 0)));
        for (ServerEntry candidate : sortedCandidates) {
            candidateKeys.add(candidate.getId());
            if ("previously_working".equals(candidate.getStatus())) {
                recentPassKeys.add(candidate.getId());
            }
        }
        for (ServerEntry candidate : sortedTesting) {
            testingKeys.add(candidate.getId());
        }

        long now = SystemClock.elapsedRealtime();
        // The store's lifetime runs until the assignment expires; by default all candidates are
        // initial working probes and showTestingBelow is one more than the candidate count.
        CheckStateManager store = new CheckStateManager(
                candidateKeys, testingKeys, networkGeneration, now,
                config.window.toElapsed(config.assignmentExpiresAt) - now,
                config.disconnectedConcurrency, config.connectedConcurrency, config.verificationTtlMs, config.probeMs,
                config.initialWorkingProbes == null ? candidateKeys.size() : config.initialWorkingProbes,
                config.showTestingBelow == null ? candidateKeys.size() + 1 : config.showTestingBelow);

        synchronized (store) {
            for (String key : recentPassKeys) {
                CheckEntry state = store.entries.get(key);
                if (state != null) {
                    state.previouslyWorking = true;
                }
            }
        }
        LinkedHashMap<String, String> probeByLabel = new LinkedHashMap<>();
        // A testing candidate with the same key as a working one overwrites its value here.
        for (ServerEntry candidate : sortedCandidates) probeByLabel.put(candidate.getId(), candidate.getConfig());
        for (ServerEntry candidate : sortedTesting) probeByLabel.put(candidate.getId(), candidate.getConfig());
        synchronized (store) {
            HashMap<String, String> probeData = new HashMap<>(probeByLabel.size());
            for (Map.Entry<String, String> entry : probeByLabel.entrySet()) {
                String key = entry.getKey();
                // A null key or value throws NullPointerException before the map is published.
                Objects.requireNonNull(key);
                String value = entry.getValue();
                Objects.requireNonNull(value);
                probeData.put(key, value);
            }
            store.stateByKey = Collections.unmodifiableMap(probeData);
        }

        ArrayList<String> allKeys = new ArrayList<>(candidateKeys);
        allKeys.addAll(testingKeys);
        // Stored passes are restored into the new store; -1 means no pass was stored.
        for (String label : allKeys) {
            long passedAt = eventLog.getLong("pass_" + label, -1);
            if (passedAt >= 0) store.markPassed(label, passedAt, eventLog.getLong("latency_" + label, 0), now);
        }
        return store;
    }

    // ---- Queries ----

    public final ProbeSnapshot findProbe(String id) {
        // Linear search over a fresh snapshot; returns null without a store or when no key
        // matches.
        CheckStateManager results = probeResults;
        if (results != null) {
            for (ProbeSnapshot p : (List<ProbeSnapshot>) results.snapshot(SystemClock.elapsedRealtime(), networkGeneration)) {
                if (p.key.equals(id)) return p;
            }
        }
        return null;
    }
}
