/*
 * Runs a connect attempt over a ranked list of candidate servers and reports how each attempt
 * ended. start() opens a 20-second window, clears the exclusion set and posts a timeout. Each
 * attempt fills the LogBuilder in attempt, and onAttemptFinished settles the final reason, updates
 * the check cache and the manager's records, then enqueues the entry with WorldwideReporter.
 * pickNextServer walks buildServerList and skips servers that isServerAllowed rejects, that are
 * excluded, or whose probe failed. serverVersion ties cached checks and results to the network
 * generation they were made on, and close() must run to unregister both listeners and stop the
 * executor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Runs connect attempts over the probe manager's server list and posts a log
 * entry describing how each attempt ended.
 */
public final class VpnConnector2 implements AutoCloseable {

    /**
     * Shared manager taken in the constructor; it holds the current config, probe results and
     * storage, plus the listener list this class registers with.
     */
    public final NetworkProbeManager vpnManager;
    public final Context appContext;
    /**
     * The timeout and ping timers are posted on this main-looper handler, so cancel and
     * onAttemptFinished remove them through the same handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    // === Connect-attempt state ===
    public final SearchParams cooldown = new SearchParams((byte) 0);
    public boolean running;
    public Runnable onComplete;
    /**
     * Created fresh by start and posted for ATTEMPT_TIMEOUT_MS; cancel, resetCooldown and a
     * successful finish remove it.
     */
    public CallbackRunnable timeoutTask;
    /**
     * onAttemptFinished uses it only when the entry has no probeDuration of its own.
     */
    public long probeStartedAt;
    public long lastPingAt;

    private static final String USER_CANCELLED = "user_cancelled";
    private static final String LOCAL_ERROR    = "local_error";

    // Attempt timeout, also the length of the cooldown window.
    private static final long ATTEMPT_TIMEOUT_MS = 20_000;
    /**
     * Once attemptIndex (attempts made) reaches this count, a failed attempt is marked fatal.
     */
    private static final int  MAX_ATTEMPTS = 4;

    public boolean connecting;
    public String sessionId;
    public String lastGroup;
    public String serverName;
    public String serverId;
    /**
     * Upload token of the reporter when NodeManager binds this connector to a restored selection.
     */
    public String authToken;
    /**
     * Set by start; totalDuration is measured from it.
     */
    public long startedAt;

    /**
     * Maps a server key to the CheckRecord of its last pass (network generation and elapsed time);
     * entries are removed after non-local failures and pruned in updateServers.
     */
    public final ServerCheckCache serverCache = new ServerCheckCache((byte) 2);

    /**
     * Network generation the current list belongs to; a mismatch with WorldwideReporter's
     * generation means the network changed.
     */
    public long serverVersion;
    /**
     * Attempts made in the run (VpnConnector numbers each new attempt with it); reset to zero by
     * start; a nonzero value makes isServerAllowed apply its restriction.
     */
    public int attemptIndex;
    public final ConnectorListener networkListener = new ConnectorListener(this, (byte) 0);
    /**
     * Log entry of the open attempt; null means no attempt is open, which makes onAttemptFinished
     * return at once.
     */
    public ProbeState attempt;
    public SwitchTask pingTask;
    /** Elapsed time at which pingTask ends the open attempt. */
    public long deadline;

    /**
     * Group of the run's first server (set by VpnConnector); compared case-insensitively with a
     * server's group name in isServerAllowed; start clears it.
     */
    public String groupName;
    public ProbeConfig serverList;
    public ServerEntry currentServer;
    /**
     * Ad gate of the connect flow: the server waiting for its ad before the attempt, whether the
     * gate is up, and the attempt mode (0 user-started, which always tries the next server;
     * others retry only with auto retry on).
     */
    public ServerEntry pendingNode;
    public boolean adGateActive;
    public int mode;

    public final ConnectorListener vpnListener = new ConnectorListener(this, (byte) 1);
    /**
     * Key of the last server that passed; buildResult matches it against host names in the list.
     */
    public String connectedName;

    /**
     * Set only by a successful finish and cleared by start; buildResult requires it.
     */
    public boolean verified;
    public AttemptTracker eventLog = new AttemptTracker();
    public AtomicBoolean inFlight = new AtomicBoolean();

    /**
     * Set by close; buildResult returns null from then on.
     */
    public boolean closed;

    /**
     * Registers vpnListener with the manager before the list loads and networkListener with the
     * reporter after; close removes both. When the manager already has a config, that config and
     * the reporter's generation replace both arguments, so updateServers sees the manager's own
     * config and skips the NodeManager filtering.
     */
    public VpnConnector2(NewSchoolActivity activity, ProbeConfig serverList, long registryVersion) {
        appContext = activity.getApplicationContext();
        vpnManager = NetworkProbeManager.getInstance(activity);
        vpnManager.pendingRunnables.add(vpnListener);
        vpnManager.setEnabled(serverList.enabled);
        // The manager's own list takes precedence over the one passed in.
        ProbeConfig manager = vpnManager.currentConfig;
        if (manager != null) {
            registryVersion = WorldwideReporter.getInstance().generation;
            serverList = manager;
        }
        updateServers(serverList, registryVersion);
        WorldwideReporter.getInstance().listeners.add(networkListener);
    }

    /** Cancels the running attempt and its timers. */
    public final void cancel() {
        // The tracker is ended with the cancelled reason before onAttemptFinished runs.
        eventLog.end(USER_CANCELLED);
        vpnManager.setForeground(false);
        // This returns early when no attempt is open, so cancel can be called at any time,
        // including from start and close.
        onAttemptFinished("cancelled", null, null);
        // Clearing active makes isCoolingDown false whatever time remains.
        cooldown.active = false;
        if (timeoutTask != null) mainHandler.removeCallbacks(timeoutTask);
        if (pingTask != null) mainHandler.removeCallbacks(pingTask);
    }

    /**
     * Ends the current attempt once: fills in and posts its log entry, then
     * clears the per-attempt state.
     */
    public final void onAttemptFinished(String reason, String subReason, Long ping) {
        if (attempt == null) return; // never started, or already finished
        eventLog.end("completed");
        ProbeState entry = attempt;
        // Removing the ping timer first keeps it from running after the entry is finished.
        if (pingTask != null) mainHandler.removeCallbacks(pingTask);

        // A network change since the attempt started overrides the measured verdict.
        if (!"network_lost".equals(reason)
                && serverVersion != WorldwideReporter.getInstance().generation) {
            // Example: the list was loaded at generation 5 and the reporter is now at 6, so a
            // reported "failure" is logged as network_lost with sub-reason network.
            reason = "network_lost";
            subReason = "network";
        }

        // A duration the attempt already set is kept; otherwise it is measured from
        // probeStartedAt.
        if (entry.probeDuration == null) entry.probeDuration = SystemClock.elapsedRealtime() - probeStartedAt;
        entry.status = reason;
        entry.category = subReason;
        entry.latencyMs = ping;
        entry.totalDuration = SystemClock.elapsedRealtime() - startedAt;
        String rec = entry.status;
        // A local error is always fatal. A failure is fatal when attemptIndex is 4 or more, when no
        // eligible server remains, or when the window has no time left. Because of
        // short-circuiting, pickNextServer runs only while attemptIndex is below 4. Example: 2
        // attempts, another candidate and 5 s left gives a non-fatal failure.
        entry.fatal = rec.equals(LOCAL_ERROR) || (rec.equals("failure") && (attemptIndex >= MAX_ATTEMPTS
                || pickNextServer() == null
                || cooldown.remainingAt(SystemClock.elapsedRealtime()) == 0));

        // On success, the group, server name and server id are kept for buildResult, and the check
        // is cached under the current generation so isServerBlocked can reuse it.
        if (rec.equals("success")) {
            lastGroup = entry.groupName;
            serverName = entry.serverName;
            serverId = entry.serverId;
            // currentServer must be set here; both the success path and the failure path read its
            // key.
            serverCache.entries.put(currentServer.getId(),
                    new CheckRecord(serverVersion, SystemClock.elapsedRealtime()));
            // Record the pass and its latency with the manager.
            NetworkProbeManager manager = vpnManager;
            String passedKey = currentServer.getId();
            long latency = ping != null ? ping : 0L;
            long passedAt = SystemClock.elapsedRealtime();
            CheckStateManager results = manager.probeResults;
            if (results != null) {
                // When the manager has no result store, the pass is still written to storage
                // below.
                results.markPassed(passedKey, passedAt, latency, passedAt);
            }
            // Pass time and latency are stored under "pass_" and "latency_" followed by the server
            // key; a missing ping is stored as latency 0.
            StoreEditor editor = new StoreEditor(manager.eventLog);
            editor.putLong(passedAt, "pass_" + passedKey);
            editor.putLong(latency, "latency_" + passedKey);
            editor.apply(null);
            manager.runPendingRunnables();
            connectedName = currentServer.getId();
            // Remember the server and session only when both are set.
            String session = SessionTracker.currentSession.id;
            ConnectionStatsHolder resolver = vpnManager.resolverState;
            // The resolver pair is cleared first so no stale pair survives, and it is set again
            // only when the connected name and the session are both non-blank and the session is
            // not "none".
            resolver.cachedHost = null;
            resolver.cachedAddress = null;
            if (!isBlank(connectedName) && !isBlank(session) && !"none".equals(session)) {
                resolver.cachedHost = connectedName;
                resolver.cachedAddress = session;
            }
            // Probe the passed server's metadata in the background.
            String probeSession = SessionTracker.currentSession.id;
            PublicIpLookup store = vpnManager.metadataStore;
            ExitLookupCallback callback = new ExitLookupCallback(vpnManager, currentServer, probeSession);
            // The metadata probe runs on the store's executor only when shouldProbe agrees;
            // probing is set before the task is submitted, and the task's deadline is 3 s from
            // now.
            if (store.tryStartProbe(entry.sessionId, currentServer, serverList)) {
                store.probing = true;
                String endpoint = store.pendingKey;
                CancellationSignal tracker = store.probeState;
                long timeoutMs = 3000L;
                long deadline = SystemClock.elapsedRealtime() + 3000L;
                store.executor.execute(new ProbeTask(store, deadline, tracker, endpoint, timeoutMs,
                        callback, entry, serverList));
            }
            // Success ends the attempt window: the timeout task is removed so it never runs for a
            // connection that passed.
            verified = true;
            vpnManager.setForeground(false);
            cooldown.active = false;
            if (timeoutTask != null) mainHandler.removeCallbacks(timeoutTask);
        } else if (!rec.equals("local_error")) {
            serverCache.entries.remove(currentServer.getId());
            if (rec.equals("failure")) {
                vpnManager.markFailed(currentServer.getId());
            }
        }

        // The entry is enqueued on every path, and the per-attempt state is cleared after it, so a
        // repeated call returns at the attempt check.
        WorldwideReporter.getInstance().enqueue(attempt);
        attempt = null;
        currentServer = null;
        running = false;
    }

    /** Whether the cooldown window is active and not yet over. */
    public final boolean isCoolingDown() {
        SearchParams cooldown = this.cooldown;
        return cooldown.active && cooldown.remainingAt(SystemClock.elapsedRealtime()) > 0L;
    }

    /** Group name that its own server list gave this server. */
    public final String findGroupName(ServerEntry server) {
        // Returns the name of the first group holding a server with the same key; null when there
        // is no list, no groups, or no match.
        if (serverList == null || serverList.groups == null) return null;
        for (ServerGroup group : serverList.groups) {
            for (ServerEntry entry : group.getEntries()) {
                if (server.getId().equals(entry.getId())) return group.getName();
            }
        }
        return null;
    }

    /**
     * Whether the server, unless marked failed, has passed with the manager or was
     * checked on the current network generation within the last 15 minutes.
     */
    public final boolean isServerBlocked(String name) {
        // A failed probe gives false. A server that passed with the manager gives true. Otherwise
        // the result is true only when the cached record has the current generation, is not in the
        // future and is less than 900000 ms old. Example: checked at 100000 ms and read at 1000000
        // ms gives a gap of 900000, so the result is false.
        ProbeSnapshot probe = vpnManager.findProbe(name);
        if (probe == null || probe.status != ProbeStatus.FAILED) {
            if (!vpnManager.isPassed(name)) {
                long generation = WorldwideReporter.getInstance().generation;
                long time = SystemClock.elapsedRealtime();
                CheckRecord record = (CheckRecord) serverCache.entries.get(name);
                if (record == null || record.generation != generation) {
                    return false;
                }
                long checkedAt = record.checkedAt;
                if (time < checkedAt || time - checkedAt >= 15 * 60 * 1000) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /** Finds the next allowed server that hasn't been excluded or failed. */
    public final ServerEntry pickNextServer() {
        // The order is rebuilt on every call and the first server that clears every check wins.
        // Null means none is left, which onAttemptFinished counts as fatal for a failure.
        ArrayList<ServerEntry> servers = buildServerList();
        for (ServerEntry server : servers) {
            if (!isServerAllowed(server)) continue;
            ProbeSnapshot probe = vpnManager.findProbe(server.getId());
            // The exclusion set is the one start clears at the beginning of each attempt.
            if (((HashSet) cooldown.excluded).contains(server.getId())) continue;
            if (probe != null && probe.status == ProbeStatus.FAILED) continue;
            return server;
        }
        return null;
    }

    /**
     * After a failure with the stored switch on, only servers of the last result's
     * group are allowed.
     */
    public final boolean isServerAllowed(ServerEntry server) {
        // Before the first attempt, every server is allowed. After a failure: when ConfigStore.isEnabled
        // is false, none is allowed; when it is enabled but the stored switch is off or MMKV is
        // missing, all are allowed; when the switch is on, only servers whose group matches
        // groupName are allowed. PreferenceCheckListener writes the switch under the same key.
        int attemptIndex = this.attemptIndex;
        boolean enabled = ConfigStore.isAutoRetryEnabled();
        MMKV mmkv = ConfigStore.store.getMmkv();
        boolean restricted = mmkv != null ? mmkv.decodeBool("Yx2k4VpB", false) : false;
        String groupName = this.groupName;
        String group = findGroupName(server);
        if (attemptIndex != 0) {
            if (enabled) {
                if (!restricted) {
                    return true;
                }
                // A server found in no group has a null group name, and equalsIgnoreCase(null) is
                // false, so that server is rejected.
                return !isBlank(groupName) && groupName.equalsIgnoreCase(group);
            }
            return false;
        }
        return true;
    }

    /**
     * The prioritized order of the candidate servers, rebuilt from the live list:
     * servers are ranked per key and then by their own priority.
     */
    public final ArrayList<ServerEntry> buildServerList() {
        // Servers from every group are collected in list order, and duplicate keys are kept.
        ArrayList<ServerEntry> all = new ArrayList<>();
        if (serverList != null && serverList.groups != null) {
            for (ServerGroup group : serverList.groups) all.addAll(group.getEntries());
        }

        // Keys of the servers in the working groups.
        HashSet<String> worked = new HashSet<>();
        // Keys of servers in the working groups are passed to RankComputer for ranking.
        if (serverList != null) {
            for (ServerGroup grp : serverList.workingGroups) {
                for (ServerEntry entry : grp.getEntries()) worked.add(entry.getId());
            }
        }
        RankFunction rankFunction = new RankFunction(this, (byte) 3);
        // computeIfAbsent caches one rank per key, so duplicate entries share the rank computed
        // for their first occurrence.
        HashMap ranks = new HashMap<>();
        ArrayList<RankedServer> ranked = new ArrayList<>();
        for (ServerEntry entry : all) {
            int rank = (Integer) ranks.computeIfAbsent(entry.getId(),
                    new RankComputer((byte) 2, worked, rankFunction));
            ranked.add(new RankedServer(entry, rank, entry.getPriority()));
        }
        // ArrayList.sort is stable, so servers that tie on both extracted keys keep their
        // collection order.
        ranked.sort(Comparator.comparingInt(new RankKeyExtractor((byte) 4))
                .thenComparingInt(new RankKeyExtractor((byte) 5)));
        ArrayList<ServerEntry> state = new ArrayList<>();
        for (RankedServer r : ranked) {
            state.add(r.server);
        }
        return state;
    }

    /** Whether the current network window, less a 20s margin, is still open. */
    public final boolean isReady() {
        // Example: start 1000 and end 2500 give limit min(2500, 1900) = 1900, which the window
        // converts to elapsed time; the result is true only while now is more than 20 s before
        // that point. A network change makes it false at once.
        if (serverList.networkContext == null || serverList.window == null) return false;
        if (serverVersion != WorldwideReporter.getInstance().generation) return false;
        long limit = Math.min(serverList.networkContext.expiresAt, serverList.networkContext.issuedAt + 900);
        return SystemClock.elapsedRealtime() < serverList.window.toElapsed(limit * 1000L) - 20_000;
    }

    /**
     * Passes true to the consumer when the manager's data is still fresh; otherwise
     * waits for a running check or starts one.
     */
    public final void whenReady(Consumer consumer) {
        // A check already running only queues the callback. Otherwise the data counts as fresh
        // while now is before freshUntil and before the window time of min(refreshLimit, start +
        // 280); in any other case a new check starts with the callback.
        ReadyCallback callback = new ReadyCallback(this, consumer, (byte) 1);
        NetworkProbeManager manager = vpnManager;
        if (manager.probing) {
            manager.networkWaiters.add(callback);
            return;
        }
        long now = SystemClock.elapsedRealtime();
        ProbeConfig current = manager.currentConfig;
        if (current != null && now < manager.nextProbeAt
                && now < current.window.toElapsed(Math.min(current.assignmentExpiresAt, (current.networkContext.issuedAt + 280L) * 1000L))) {
            callback.accept(Boolean.TRUE);
            return;
        }
        manager.whenNetworkReady(callback);
    }

    /**
     * Builds the session for the verified connection, or null when the connection
     * isn't verified, the window is over, or the server isn't in the list.
     */
    public final PostConnectSession buildResult() {
        // The session needs all of these: not closed, a verified success, an open network window,
        // a reporting version of at least 1, and a resolver pair that matches the connected name
        // and the current session.
        if (closed || !verified
                || !isReady()
                || serverList.postConnectAdsReportingVersion < 1) return null;
        if (!vpnManager.resolverState.isUsable(connectedName, SessionTracker.currentSession.id)) return null;
        boolean assigned = false;
        // The connected key is matched against each entry's host, and every group is scanned even
        // after a match.
        for (ServerGroup group : serverList.groups) {
            for (ServerEntry entry : group.getEntries()) {
                if (connectedName.equals(entry.getId())) assigned = true;
            }
        }
        if (!assigned || serverId == null) return null;
        // The version text passed here is a fixed constant.
        return new PostConnectSession(connectedName, serverList.assignmentId,
                serverList.networkContext.token, lastGroup, serverName, serverId,
                String.valueOf(406_000_501), serverVersion,
                serverList.window, serverList.networkContext.expiresAt);
    }

    /** Starts a connect attempt. */
    public final void start(Runnable onComplete) {
        // Ends any open attempt and clears its timers before new state is set, so the old attempt
        // cannot overwrite it.
        cancel();
        ConnectionStatsHolder resolver = vpnManager.resolverState;
        resolver.cachedHost = null;
        resolver.cachedAddress = null;
        verified = false;
        vpnManager.setForeground(true);
        this.onComplete = onComplete;
        // The window deadline and the posted timeout share the same 20 s, so both expire together.
        cooldown.deadline = SystemClock.elapsedRealtime() + ATTEMPT_TIMEOUT_MS;
        ((HashSet) cooldown.excluded).clear();
        cooldown.active = true;
        sessionId = UUID.randomUUID().toString();
        startedAt = SystemClock.elapsedRealtime();
        attemptIndex = 0;
        groupName = null;
        // The timeout task is bound to this onComplete, and cancel removes it, so a later start
        // never fires an older callback.
        timeoutTask = new CallbackRunnable(this, onComplete, (byte) 3);
        mainHandler.postDelayed(timeoutTask, ATTEMPT_TIMEOUT_MS);
    }

    /** Ends the cooldown, leaves the foreground state and stops the attempt timer. */
    public final void resetCooldown() {
        // Unlike cancel, this neither finishes the attempt nor stops the ping timer.
        cooldown.active = false;
        vpnManager.setForeground(false);
        if (timeoutTask != null) mainHandler.removeCallbacks(timeoutTask);
    }

    /**
     * Replaces the server list and drops cached checks for servers that are no
     * longer in it.
     */
    public final void updateServers(ProbeConfig config, long registryVersion) {
        // Lists other than the manager's own are filtered first.
        if (config != (vpnManager == null ? null : vpnManager.currentConfig)) {
            // The filter replaces the group lists of the passed config in place, so the caller's
            // object is changed too.
            config.groups = NodeManager.filterNonOpenVpn(config.groups);
            config.workingGroups = NodeManager.filterNonOpenVpn(config.workingGroups);
            config.testingGroups = NodeManager.filterNonOpenVpn(config.testingGroups);
        }
        // The list and its generation are stored before the order is rebuilt, because
        // buildServerList reads serverList.
        this.serverList = config;
        this.serverVersion = registryVersion;
        ArrayList<String> state = new ArrayList<>();
        for (ServerEntry entry : buildServerList()) state.add(entry.getId());
        HashSet<String> keys = new HashSet<>(state);
        // Only cache entries whose keys are still in the rebuilt order are kept.
        serverCache.entries.keySet().retainAll(keys);
    }

    @Override
    public final void close() {
        // closed is set first so buildResult returns null during and after teardown.
        closed = true;
        cancel();
        vpnManager.pendingRunnables.remove(vpnListener);
        WorldwideReporter.getInstance().listeners.remove(networkListener);
        executor.shutdownNow();
    }

    /** True for null and for text of whitespace only. */
    private static boolean isBlank(String value) {
        if (value == null) {
            return true;
        }
        int length = value.length();
        int codePoint;
        // Stepping by code point keeps a surrogate pair together as one character; an empty string
        // skips the loop and counts as blank.
        for (int i = 0; i < length; i += Character.charCount(codePoint)) {
            codePoint = value.codePointAt(i);
            if (!Character.isWhitespace(codePoint)) {
                return false;
            }
        }
        return true;
    }
}
