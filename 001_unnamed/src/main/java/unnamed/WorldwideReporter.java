/*
 * Process-wide hub of worldwide discovery reporting. It follows the default network (generation
 * grows on every change of the usable non-VPN network, so results from an older network can be
 * told apart), holds the session and upload tokens, and keeps the queue of report records that
 * it sends in batches to api/v4/user/report/bulk, with a doubling retry delay after failures.
 * Network state is changed on the main thread; the queue and uploads live on its handler thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import app.evdetec.free.worldwide.ReportQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class WorldwideReporter {
    public static final int BATCH_SIZE = 50;

    /** Created once by NetApplication. */
    public static volatile WorldwideReporter instance;

    public final Context context;
    public final ConnectivityManager connectivityManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Worker thread for the queue, the stored settings and uploads. */
    public final Handler handler;
    public final SharedPreferences prefs;
    public final ReportQueue queue;

    // ---- Network (main thread) ----
    public volatile Network activeNetwork;
    public volatile NetworkCapabilities activeCapabilities;
    /** The usable network that is not a VPN, or null; probes and lookups run on it. */
    public volatile Network currentNetwork;
    /** Link properties of currentNetwork as last reported; a change starts a new generation. */
    public volatile android.net.LinkProperties currentLinkProperties;
    public volatile long generation = 1L;
    /** Run on the main thread after every network change. */
    public final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();
    /** Run on the main thread once the stored queue is loaded. */
    public final CopyOnWriteArrayList<Runnable> readyListeners = new CopyOnWriteArrayList<>();
    /** True once the stored queue is loaded and while it has room for more records. */
    public volatile boolean storageFull;

    // ---- Tokens ----
    /** Session token ("Bearer ...") of the logged-in user. */
    public volatile String token;
    public final AtomicLong tokenUpdates = new AtomicLong();
    /** Token the reports are sent with. */
    public volatile String authToken;

    // ---- Upload state (handler thread) ----
    /** Uploads in flight; authToken is only replaced while this is zero. */
    public final AtomicInteger sequenceCounter = new AtomicInteger();
    public final Map<String, Object> pendingPrefs = new HashMap<>();
    /** Elapsed-realtime ms before which no upload is tried after a failure. */
    public long retryDeadline;
    public int backoffAttempts;
    public final Runnable uploadRunnable = new WorldwideTask(this, (byte) 0);

    public WorldwideReporter(Context context) {
        this.context = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        HandlerThread thread = new HandlerThread("worldwide-reporter", 10);
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.prefs = this.context.getSharedPreferences("worldwide_reporter", Context.MODE_PRIVATE);
        this.queue = new ReportQueue(this.context);
        this.authToken = prefs.getString("upload_token", null);
        handler.post(new WorldwideTask(this, (byte) 1));
        try {
            connectivityManager.registerDefaultNetworkCallback(new DefaultNetworkCallback(this), mainHandler);
        } catch (RuntimeException unavailable) {
            // Without callbacks the network is still refreshed by the screens that call
            // onNetworkChanged.
        }
        activeNetwork = connectivityManager.getActiveNetwork();
        activeCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        currentNetwork = usableNetwork(activeNetwork, activeCapabilities);
    }

    public static WorldwideReporter getInstance() {
        WorldwideReporter reporter = instance;
        if (reporter == null) {
            synchronized (WorldwideReporter.class) {
                if (instance == null) {
                    instance = new WorldwideReporter(AppContextHolder.getInstance());
                }
                reporter = instance;
            }
        }
        return reporter;
    }

    /** The network generation now, or 0 before the reporter exists. */
    public static long currentGeneration() {
        WorldwideReporter reporter = instance;
        return reporter == null ? 0L : reporter.generation;
    }

    static Network usableNetwork(Network network, NetworkCapabilities capabilities) {
        if (network == null || capabilities == null) return null;
        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
            return null;
        }
        return network;
    }

    /**
     * Takes the active network and capabilities just stored; a different usable network (or
     * force) starts a new generation and tells the listeners.
     */
    public final void onNetworkChanged(Network network, boolean force) {
        Network usable = usableNetwork(network, network == null ? null : activeCapabilities);
        boolean changed = usable == null ? currentNetwork != null : !usable.equals(currentNetwork);
        if (!changed && !force) return;
        currentNetwork = usable;
        generation++;
        for (Runnable listener : listeners) listener.run();
    }

    // ---- Queue ----

    public final void enqueue(ProbeState state) {
        if (state == null) return;
        handler.post(new ReportTask(this, state));
    }

    public final void enqueueBatch(List<ProbeState> states) {
        for (ProbeState state : states) enqueue(state);
    }

    /** Handler thread: stores a record and schedules an upload a few seconds later. */
    final void addToQueue(ProbeState state) {
        if (state.authToken == null) state.authToken = authToken;
        queue.add(state);
        queue.save();
        storageFull = queue.size() < ReportQueue.MAX_ENTRIES;
        handler.removeCallbacks(uploadRunnable);
        handler.postDelayed(uploadRunnable, 5000L);
    }

    /** Handler thread: loads the stored queue and tells the ready listeners. */
    final void loadQueue() {
        queue.load();
        storageFull = queue.size() < ReportQueue.MAX_ENTRIES;
        mainHandler.post(new WorldwideTask(this, (byte) 2));
        uploadNextBatch();
    }

    final void notifyReady() {
        for (Runnable listener : readyListeners) listener.run();
    }

    // ---- Settings and upload ----

    /** Runs the task on the handler thread; an exception in it is dropped. */
    public final void runSafely(Runnable task) {
        handler.post(new WorldwideTask(this, task));
    }

    /** Handler thread: writes the pending settings; a new upload token applies when idle. */
    public final void flushPending() {
        if (pendingPrefs.isEmpty()) return;
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> entry : pendingPrefs.entrySet()) {
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        editor.apply();
        Object token = pendingPrefs.get("upload_token");
        pendingPrefs.clear();
        if (token != null) {
            new UploadTokenTask(this, (String) token, (byte) 2).run();
        }
    }

    /** Handler thread: sends the oldest batch unless one is in flight or a retry is pending. */
    public final void uploadNextBatch() {
        if (sequenceCounter.get() > 0 || queue.size() == 0) return;
        long now = SystemClock.elapsedRealtime();
        if (now < retryDeadline) {
            handler.removeCallbacks(uploadRunnable);
            handler.postDelayed(uploadRunnable, retryDeadline - now);
            return;
        }
        List<ProbeState> batch = queue.nextBatch(BATCH_SIZE, authToken);
        String batchToken = batch.get(0).authToken != null ? batch.get(0).authToken : authToken;
        if (batchToken == null) return;
        sequenceCounter.incrementAndGet();
        try {
            ApiClient.vpnApi.reportBulk(batchToken, HeaderBuilder.headerValue(), new ArrayList<>(batch))
                    .enqueue(new ReportBatchCallback(this, batch));
        } catch (RuntimeException failed) {
            onUploadDone(batch, false, false);
        }
    }

    /**
     * Handler thread: a sent or refused batch leaves the queue; a failed one stays and the next try
     * waits 30 s, doubling up to 15 minutes.
     */
    final void onUploadDone(List<ProbeState> batch, boolean delivered, boolean refused) {
        sequenceCounter.decrementAndGet();
        String stored = prefs.getString("upload_token", null);
        if (stored != null) authToken = stored;
        if (delivered || refused) {
            queue.removeAll(batch);
            queue.save();
            storageFull = queue.size() < ReportQueue.MAX_ENTRIES;
            retryDeadline = 0L;
            backoffAttempts = 0;
            uploadNextBatch();
        } else {
            long delay = Math.min(900_000L, 30_000L << Math.min(backoffAttempts, 5));
            backoffAttempts++;
            retryDeadline = SystemClock.elapsedRealtime() + delay;
            handler.removeCallbacks(uploadRunnable);
            handler.postDelayed(uploadRunnable, delay);
        }
    }

    /** Network callback on the main thread, feeding onNetworkChanged. */
    static final class DefaultNetworkCallback extends ConnectivityManager.NetworkCallback {
        final WorldwideReporter reporter;

        DefaultNetworkCallback(WorldwideReporter reporter) {
            this.reporter = reporter;
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            reporter.activeNetwork = network;
            reporter.activeCapabilities = capabilities;
            reporter.onNetworkChanged(network, false);
        }

        @Override
        public void onLost(Network network) {
            if (network.equals(reporter.activeNetwork)) {
                reporter.activeNetwork = null;
                reporter.activeCapabilities = null;
                reporter.onNetworkChanged(null, false);
            }
        }
    }

    /** Handler thread: adds one record to the queue. */
    static final class ReportTask implements Runnable {
        final WorldwideReporter reporter;
        final ProbeState state;

        ReportTask(WorldwideReporter reporter, ProbeState state) {
            this.reporter = reporter;
            this.state = state;
        }

        @Override
        public void run() {
            reporter.addToQueue(state);
        }
    }

    /** Outcome of one bulk report call, handed back to the handler thread. */
    static final class ReportBatchCallback implements ResultListener2 {
        final WorldwideReporter reporter;
        final List<ProbeState> batch;

        ReportBatchCallback(WorldwideReporter reporter, List<ProbeState> batch) {
            this.reporter = reporter;
            this.batch = batch;
        }

        @Override
        public void onSuccess(CallHandle call, DownloadResponse response) {
            int code = response.rawResponse.code();
            boolean delivered = response.rawResponse.isSuccessful();
            // A 4xx other than 408/429 will not change on a retry, so the batch is dropped.
            boolean refused = code >= 400 && code < 500 && code != 408 && code != 429;
            reporter.handler.post(() -> reporter.onUploadDone(batch, delivered, refused));
        }

        @Override
        public void onFailure(CallHandle call, Throwable t) {
            reporter.handler.post(() -> reporter.onUploadDone(batch, false, false));
        }
    }
}
