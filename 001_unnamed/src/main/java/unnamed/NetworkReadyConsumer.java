/*
 * Handles the readiness result for one network probe round: a stale or negative result ends the
 * round, and otherwise the ready server entries are ranked, trimmed and sent in one report
 * request. The round's parameters are captured at construction so the callback can run later, and
 * generation ties the round to store.probeSequence so only the latest round acts. The request is
 * kept in store.probeTimer, and its reply goes to ReportUploadCallback with the same context plus
 * the elapsed time read here.
 */
package unnamed;

import android.net.Network;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

public final class NetworkReadyConsumer implements Consumer {
    public final NetworkProbeManager store;
    public final long generation;
    public final Network network;
    public final String unitId;
    public final boolean forceRefresh;
    public final long startTime;
    public final long minIntervalMillis;
    public final long cacheWindowMillis;

    public NetworkReadyConsumer(NetworkProbeManager store, long generation, Network network, String unitId,
                                boolean forceRefresh, long startTime, long minIntervalMillis, long cacheWindowMillis) {
        this.store = store;
        this.generation = generation;
        this.network = network;
        this.unitId = unitId;
        this.forceRefresh = forceRefresh;
        this.startTime = startTime;
        this.minIntervalMillis = minIntervalMillis;
        this.cacheWindowMillis = cacheWindowMillis;
    }

    @Override
    public final void accept(Object obj) {
        NetworkProbeManager store = this.store;
        long generation = this.generation;
        Network network = this.network;
        String unitId = this.unitId;
        boolean forceRefresh = this.forceRefresh;
        long startTime = this.startTime;
        long minIntervalMillis = this.minIntervalMillis;
        long cacheWindowMillis = this.cacheWindowMillis;
        Boolean ready = (Boolean) obj;
        // A newer round has changed probeSequence since this one began, so this result is dropped
        // with no backoff and no request.
        if (generation != store.probeSequence) {
            return;
        }
        if (!ready.booleanValue()) {
            store.scheduleBackoff();
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        List items;
        CheckStateManager check = store.probeResults;
        if (check == null) {
            items = Collections.emptyList();
        } else {
            // cacheWindowMillis is passed as the nonce that getReadyEntries compares with its
            // expected token; a mismatch or a closed manager yields an empty list.
            items = check.getReadyEntries(elapsedRealtime, cacheWindowMillis);
        }
        // Copied because the preferred server may be moved within it, and emptyList() cannot be
        // changed.
        List list = new ArrayList(items);
        ConnectionStatsHolder resolver = store.resolverState;
        String preferred = resolver.cachedHost;
        if (preferred != null) {
            ProtocolDefaults uuid = SessionTracker.UUID_PATTERN;
            if (resolver.isUsable(preferred, SessionTracker.currentSession.id)) {
                // Moves the preferred server to the front; it is inserted even when it was not
                // among the ready entries.
                list.remove(preferred);
                list.add(0, preferred);
            }
        }
        int size = list.size();
        BackoffState backoffState = store.backoff;
        // Hysteresis: fewer than 5 entries turns adaptive probing on, 10 or more turns it off, and
        // 5 to 9 keeps the previous setting.
        if (size < 5) {
            backoffState.enabled = true;
        } else if (size >= 10) {
            backoffState.enabled = false;
        }
        boolean adaptiveProbing = backoffState.enabled;
        int max;
        ProbeConfig config = store.currentConfig;
        if (config != null && config.maxWorking != null) {
            max = Math.max(0, config.maxWorking);
        } else {
            max = list.size();
        }
        // Caps the servers sent at maxWorking and at 61; e.g. 80 entries with no maxWorking send
        // 61, and a maxWorking of -3 clamps to 0 and sends none.
        List pick = list.subList(0, Math.min(list.size(), Math.min(max, 61)));
        String requestId = store.requestId;
        ReportApi api = ApiClient.createNetworkApi(network);
        String header = HeaderBuilder.headerValue();
        String adaptiveFlag = adaptiveProbing ? "1" : "0";
        StringBuilder builder = new StringBuilder();
        Iterator iterator = pick.iterator();
        // Joins the picked servers with commas and no trailing comma, giving an empty string when
        // none are picked.
        if (iterator.hasNext()) {
            CharSequence sequence = (CharSequence) iterator.next();
            while (true) {
                builder.append(sequence);
                if (!iterator.hasNext()) {
                    break;
                }
                builder.append((CharSequence) ",");
                sequence = (CharSequence) iterator.next();
            }
        }
        (store.probeTimer = api.submit(unitId, header, "1", requestId, adaptiveFlag, builder.toString()))
                .enqueue(new ReportUploadCallback(store, generation, cacheWindowMillis, minIntervalMillis, startTime,
                        elapsedRealtime, forceRefresh, network, unitId, requestId));
    }
}
