/*
 * Tracks the check state of server entries for one check token: the constructor seeds entries from
 * pending and retained id lists, onResult and markPassed move them to PASSED or FAILED, and
 * getReadyEntries and snapshot read them out sorted. Public methods other than expirePassed are
 * synchronized, and expirePassed runs inside both readers so stale passes are reverted before use.
 * Once cancelChecking sets closed, results are ignored and getReadyEntries returns nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class CheckStateManager {
    public final int maxPending;
    public final int maxParallel;
    public final long passValidityMillis;
    public final long retryDelayMillis;
    public final long expectedToken;
    public final long resultWindowMillis;
    public final int maxRetained;
    public String lastToken;
    public boolean closed;
    public final LinkedHashMap<String, CheckEntry> entries = new LinkedHashMap<>();
    public final HashSet seenIds = new HashSet();
    public Map stateByKey = Collections.EMPTY_MAP;
    public final HashSet processedIds = new HashSet();
    public boolean enabled = true;

    public CheckStateManager(ArrayList pendingIds, ArrayList retainedIds, long checkToken, long currentTime, long timeRemaining, int pendingLimit, int parallelLimit, long passValidity, long retryDelay, int processedLimit, int retainedLimit) {
        // Limits are clamped: pending 1 to 10, parallel 1 to 2, pass validity up to 900000 ms,
        // retry delay up to 8000 ms; e.g. a parallelLimit of 5 becomes 2.
        this.maxPending = Math.max(1, Math.min(10, pendingLimit));
        this.maxParallel = Math.max(1, Math.min(2, parallelLimit));
        this.passValidityMillis = Math.max(1L, Math.min(900000L, passValidity));
        this.retryDelayMillis = Math.max(1L, Math.min(8000L, retryDelay));
        this.expectedToken = checkToken;
        // An absolute time: currentTime plus timeRemaining clamped to 0 to 300000, so 1000 and
        // 500000 give 301000.
        this.resultWindowMillis = currentTime + Math.max(0L, Math.min(300000L, timeRemaining));
        pendingIds.stream().distinct().forEach(new EntryAdder(this, (byte) 1));
        retainedIds.stream().distinct().filter(new EntryFilter(this, (byte) 2)).forEach(new EntryAdder(this, (byte) 0));
        // Takes the first processedLimit distinct pending ids in list order; a negative limit
        // takes none.
        pendingIds.stream().distinct().limit(Math.max(0, processedLimit)).forEach(new IdCollector(this.processedIds, (byte) 1));
        this.maxRetained = Math.max(0, retainedLimit);
    }

    /**
     * Entries in flight go back to PENDING with their token cleared, so a late result cannot match
     * them.
     */
    public final synchronized void cancelChecking() {
        this.closed = true;
        for (CheckEntry entry : (Collection<CheckEntry>) this.entries.values()) {
            if (entry.status == ProbeStatus.CHECKING) {
                entry.status = ProbeStatus.PENDING;
                entry.pendingToken = null;
            }
        }
    }

    public final synchronized void onResult(RemoteResult response, long result, long now, String status, Long value) {
        CheckEntry entry = (CheckEntry) this.entries.get(response.label);
        if (!this.closed) {
            if (now == this.expectedToken) {
                if (response.generation != this.expectedToken) {
                    return;
                }
                if (entry != null && entry.status == ProbeStatus.CHECKING && response.id.equals(entry.pendingToken)) {
                    // seenIds makes each request token count once, so a repeated reply cannot
                    // change the entry again.
                    if (this.seenIds.add(response.id)) {
                        boolean resultFresh = result < response.deadlineMs;
                        boolean validValue = value != null && value >= 0L;
                        if ("success".equals(status) && resultFresh && validValue) {
                            entry.status = ProbeStatus.PASSED;
                            entry.passed = true;
                            entry.latencyMs = value;
                            entry.passedAt = result;
                        } else if ("failure".equals(status) || "local_error".equals(status) || "success".equals(status)) {
                            entry.status = ProbeStatus.FAILED;
                            entry.latencyMs = null;
                        } else {
                            entry.status = ProbeStatus.PENDING;
                        }
                        entry.pendingToken = null;
                    }
                }
            }
        }
    }

    public final void expirePassed(long now) {
        for (CheckEntry entry : (Collection<CheckEntry>) this.entries.values()) {
            // Expiry is inclusive: with validity 60000, a pass at 10000 expires at now 70000; the
            // passed flag stays set while the value is cleared.
            if (entry.status == ProbeStatus.PASSED && now - entry.passedAt >= this.passValidityMillis) {
                entry.status = ProbeStatus.PENDING;
                entry.latencyMs = null;
            }
        }
    }

    public final synchronized void markPassed(String id, long passedAt, long value, long now) {
        CheckEntry entry = (CheckEntry) this.entries.get(id);
        // Ignores unknown ids, passes dated in the future and passes already as old as the
        // validity window; closed is not checked here.
        if (entry != null && now >= passedAt && now - passedAt < this.passValidityMillis) {
            entry.status = ProbeStatus.PASSED;
            entry.passed = true;
            entry.passedAt = passedAt;
            entry.latencyMs = value;
        }
    }

    public final synchronized List getReadyEntries(long now, long callbackNonce) {
        expirePassed(now);
        // A token mismatch here only returns an empty list, whereas snapshot also cancels
        // checking.
        if (!this.closed && callbackNonce == this.expectedToken) {
            return (List) this.entries.values().stream().filter(new StateFilter((byte) 6)).sorted(Comparator.comparingInt(new NativeShuffle(this, (byte) 1)).thenComparingLong(new SleepAwareElapsedTimeHolder((byte) 1))).map(new EntryMapper((byte) 3)).collect(Collectors.toList());
        }
        return Collections.EMPTY_LIST;
    }

    public final synchronized List snapshot(long now, long callbackNonce) {
        if (callbackNonce != this.expectedToken) {
            cancelChecking();
            return Collections.EMPTY_LIST;
        }
        expirePassed(now);
        // While fewer than maxRetained entries pass StateFilter(1), every entry is included;
        // otherwise only retained, once-passed or currently PASSED ones, and a maxRetained of 0
        // always takes this narrow path.
        boolean value = this.entries.values().stream().filter(new StateFilter((byte) 1)).count() < ((long) this.maxRetained);
        ArrayList result = new ArrayList();
        for (CheckEntry entry : (Collection<CheckEntry>) this.entries.values()) {
            if (value || entry.retained || entry.passed || entry.status == ProbeStatus.PASSED) {
                result.add(new ProbeSnapshot(entry.key, entry.retained, entry.status, entry.latencyMs));
            }
        }
        result.sort(Comparator.comparingInt(new IntKeyExtractor((byte) 1)).thenComparingInt(new NativeShuffle(this, (byte) 0)).thenComparingLong(new SleepAwareElapsedTimeHolder((byte) 0)));
        return result;
    }
}
