/*
 * Looks up the device's public exit address over a chosen network and reports it once per
 * assignment and server. A caller first claims the single probe slot with tryStartProbe, which
 * stores the caller's name in pendingKey along with a fresh CancellationSignal. fetchPublicIp then
 * queries the backend's two lookup endpoints on the network that NetworkSelector picks, all within one deadline.
 * recordResult turns an accepted result into an exit_metadata event for WorldwideReporter and
 * remembers its dedup key, and cancelProbe frees the slot. The probe fields and recentKeys are
 * plain fields with no lock around them.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class PublicIpLookup {
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final JsonSerializer gson = new JsonSerializer();
    /**
     * Dedup keys of the form assignmentId:serverId for exits already reported; insertion order
     * makes the first key the oldest, which the trimming loop in recordResult relies on.
     */
    public final LinkedHashMap<String, Boolean> recentKeys = new LinkedHashMap<>();

    /**
     * Name passed to tryStartProbe for the probe holding the slot, or null when none; recordResult
     * and cancelProbe act only when given this same name.
     */
    public String pendingKey;
    /**
     * Copy of the reporter's generation taken at the moment the probe slot was claimed.
     */
    public long probeLimit;
    /**
     * Cancellation signal created for each claimed probe and dropped again by cancelProbe.
     */
    public CancellationSignal probeState;
    public boolean probing;

    public PublicIpLookup(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Accepts a result only for the pending probe, with a public address and one of the two known
     * sources; anything else is dropped silently, and even an accepted result leaves the slot held
     * until cancelProbe clears it.
     */
    public final void recordResult(String key, PublicIpResult r, ProbeState s, ProbeConfig c) {
        if (key.equals(pendingKey)
                && r != null
                && CommonUtils.isPublicIpAddress(r.address)
                && ("ipify".equals(r.source) || "icanhazip".equals(r.source))) {
            ProbeState rec = new ProbeState();
            rec.sessionId = s.sessionId;
            rec.eventId = UUID.randomUUID().toString();
            // Links the new event to the probe event it was observed for, while the session,
            // install, server and connection ids are copied so both share the same context.
            rec.parentEventId = s.eventId;
            rec.installId = s.installId;
            rec.serverId = s.serverId;
            rec.connectionId = s.connectionId;
            rec.eventType = "exit_metadata";
            rec.status = "observed";
            // The event time is read as elapsed realtime and turned into wall-clock time through
            // the assignment window, the same window tryStartProbe uses for its expiry check.
            rec.timestamp = c.window.toWallClock(SystemClock.elapsedRealtime());
            rec.ipAddress = r.address;
            rec.ipSource = r.source;
            WorldwideReporter.getInstance().enqueue(rec);
            // The pair is marked only here, so a probe that never produced an accepted result does
            // not block a later tryStartProbe for the same assignment and server.
            recentKeys.put(c.assignmentId + ":" + s.serverId, Boolean.TRUE);
            // Keeps only the 200 most recent keys, evicting the oldest first.
            while (recentKeys.size() > 200) {
                recentKeys.remove(recentKeys.keySet().iterator().next());
            }
        }
    }

    /**
     * Clears the slot only when the name matches, so a call carrying an older probe's name cannot
     * end a newer one.
     */
    public final void cancelProbe(String key) {
        if (key.equals(pendingKey)) {
            pendingKey = null;
            probeState = null;
            probing = false;
        }
    }

    /**
     * Claims the slot and returns true only if the reporter's storageFull flag is set, no probe is
     * pending, the entry is active, the reporting version is at least 1, window and network
     * context are present, the assignment has not expired and the pair was not reported yet.
     */
    public final boolean tryStartProbe(String name, ServerEntry entry, ProbeConfig config) {
        WorldwideReporter reporter = WorldwideReporter.getInstance();
        if (reporter.storageFull && pendingKey == null) {
            if (entry.isActive()
                    && config.exitLocationReportingVersion >= 1
                    && config.window != null
                    && config.networkContext != null) {
                // assignmentExpiresAt is converted into the elapsed-realtime clock so it can be
                // compared with the monotonic now; at or past expiry no probe starts.
                if (SystemClock.elapsedRealtime() >= config.window.toElapsed(config.assignmentExpiresAt)) {
                    return false;
                }
                String dedupKey = config.assignmentId + ":" + entry.getId();
                if (recentKeys.containsKey(dedupKey)) return false;
                pendingKey = name;
                probeLimit = reporter.generation;
                probeState = new CancellationSignal();
                probing = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first public address read from the lookup endpoints, or null on cancellation, a
     * missing or unusable network, a spent deadline, or when both attempts fail; deadline is in
     * elapsed-realtime milliseconds.
     */
    public final PublicIpResult fetchPublicIp(long deadline, CancellationSignal cancellation) throws InterruptedException {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkSelector resolver = new NetworkSelector(connectivityManager, context.getApplicationInfo().uid);
        Network network = resolver.select(deadline, cancellation);
        if (network == null || cancellation.cancelled) {
            return null;
        }

        String base = lookupBase();
        String[] urls = {base + "ip?format=json", base + "ip"};
        for (int attempt = 0; attempt < 2; attempt++) {
            // Cancellation and network usability are checked again before every attempt, since the
            // network may have lost its capabilities after it was selected.
            if (cancellation.cancelled || !resolver.isUsable(connectivityManager.getNetworkCapabilities(network))) {
                return null;
            }

            long timeout = deadline - SystemClock.elapsedRealtime();
            if (timeout <= 0) return null;
            if (attempt == 0) {
                // The first attempt gets half the remaining time so the second still has some:
                // with 6000 ms left it gets 3000; with 1 ms left, half is 0 and is raised to 1.
                timeout = Math.max(1L, timeout / 2);
            }

            // A fresh client per attempt binds sockets and DNS to the chosen network, bypasses any
            // proxy and neither follows redirects nor retries, so the answer comes from that
            // endpoint over that network; one timeout caps the connect, the read and the whole
            // call.
            OkHttpClient client =
                    new OkHttpClient.Builder()
                            .proxy(Proxy.NO_PROXY)
                            .socketFactory(network.getSocketFactory())
                            .dns(
                                    NetworkDns.forNetwork(
                                            network,
                                            SystemClock.elapsedRealtime() + timeout,
                                            cancellation))
                            .followRedirects(false)
                            .followSslRedirects(false)
                            .retryOnConnectionFailure(false)
                            .connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
                            .callTimeout(timeout, TimeUnit.MILLISECONDS)
                            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                            .readTimeout(timeout, TimeUnit.MILLISECONDS)
                            .build();
            Call call =
                    client.newCall(
                            new Request.Builder()
                                    .url(urls[attempt])
                                    .header("Cache-Control", "no-cache, no-store")
                                    .build());

            // Cancelling the signal while the call runs cancels the call; the listener handle is
            // closed after the response, in reverse order of opening.
            try (AutoCloseable ignored = cancellation.addListener(call::cancel);
                    Response response = call.execute()) {
                // Non-200 replies and missing bodies move on to the next endpoint.
                if (response.code() != 200 || response.body() == null) continue;

                // One byte more than the 1024 allowed, so a body that fills the buffer is known to
                // be too long and is skipped.
                byte[] buffer = new byte[1025];
                InputStream input = response.body().byteStream();
                int size = 0;
                while (size < buffer.length) {
                    int count = input.read(buffer, size, buffer.length - size);
                    if (count < 0) break;
                    size += count;
                }
                if (size > 1024) continue;

                String value = new String(buffer, 0, size, StandardCharsets.UTF_8).trim();
                if (attempt == 0) {
                    // The JSON format wraps the address as {"ip": "..."}.
                    IpEnvelope envelope = (IpEnvelope) gson.fromJson(IpEnvelope.class, value);
                    if (envelope == null) {
                        throw new NullPointerException();
                    }
                    value = envelope.ip == null ? "" : envelope.ip.trim();
                }
                // The trimmed body must itself be a public IP address; otherwise the loop tries
                // the next endpoint.
                if (CommonUtils.isPublicIpAddress(value)) {
                    PublicIpResult result = new PublicIpResult();
                    result.address = value;
                    result.source = attempt == 0 ? "ipify" : "icanhazip";
                    return result;
                }
            } catch (IOException | RuntimeException ignored) {
                // try the next lookup endpoint
            } catch (Exception e) {
                // Only checked exceptions other than IOException reach here, such as one thrown
                // while closing the listener handle, and they are passed on unchanged.
                throw rethrow(e);
            } finally {
                // With zero idle connections kept and an explicit evict, no socket outlives the
                // attempt.
                client.connectionPool().evictAll();
            }
        }
        return null;
    }

    /**
     * Base URL of the lookup endpoints: the backend the API calls go to (the API_DOMAIN setting),
     * which answers GET ip?format=json with {"ip": address} and GET ip with the bare address.
     */
    public static String lookupBase() {
        String base = ApiClient.sessionState.baseUrl;
        if (base == null || base.isEmpty()) {
            base = AesDecryptor.buildDomain();
        }
        if (!base.contains("://")) {
            base = "https://" + base;
        }
        return base.endsWith("/") ? base : base + "/";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is not checked at runtime, so the original throwable propagates; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
