/*
 * Applies the Boolean outcome of an upload started by NetworkProbeManager. A result whose
 * expectedSequence no longer matches the manager's probeSequence is dropped. On failure it keeps
 * the pending id and first request time, logs them as a "payload" object and schedules backoff. On
 * success it resets backoff to 30 seconds, installs the new ProbeConfig and its result store, sets
 * the next probe time and wakes waiters. All inputs are captured at construction, so the outcome
 * reflects the request as it was sent.
 */
package unnamed;

import java.util.HashMap;
import java.util.function.Consumer;

public final class RequestCallback implements Consumer {
    public final ReportUploadCallback owner;
    public final long expectedSequence;
    public final String pendingId;
    public final long firstRequestTime;
    public final long timeoutBase;
    public final ProbeConfig result;
    public final long elapsedMillis;

    public RequestCallback(ReportUploadCallback callback, long expectedSequence, String pendingId, long firstRequestTime, long timeoutBase, ProbeConfig result, long elapsedMillis) {
        this.owner = callback;
        this.expectedSequence = expectedSequence;
        this.pendingId = pendingId;
        this.firstRequestTime = firstRequestTime;
        this.timeoutBase = timeoutBase;
        this.result = result;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public final void accept(Object obj) {
        StoreEditor output;
        Boolean isSuccess = (Boolean) obj;
        NetworkProbeManager networkManager = owner.probeManager;

        long currentId = networkManager.probeSequence;
        long uploadSequenceId = expectedSequence;
        // A newer probe has started since this request, so applying this older outcome would
        // overwrite newer state.
        if (uploadSequenceId != currentId) {
            return;
        }

        // Reset state
        networkManager.probing = false;

        // obj must be a non-null Boolean, since it is unboxed here.
        if (!isSuccess) {
            // Save request info
            networkManager.requestId = pendingId;
            networkManager.firstRequestAt = firstRequestTime;

            WorldwideAssignmentStore log = networkManager.eventLog;
            log.getClass();
            output = new StoreEditor(log);
            ((HashMap) output.changes).put("requestId", networkManager.requestId);
            output.putLong(networkManager.firstRequestAt, "firstRequestAt");
            output.apply(null);

            // Schedule retry/backoff
            networkManager.scheduleBackoff();
            return;
        }
        BackoffState backoff = networkManager.backoff;
        // Success resets the interval to 30000 ms from timeoutBase; for example, a timeoutBase of
        // 1000 allows the next attempt at 31000.
        backoff.delayMs = 30000L;
        backoff.nextAllowedAt = timeoutBase + 30000L;
        ProbeConfig config = this.result;

        networkManager.currentConfig = config;
        networkManager.networkGeneration = elapsedMillis;
        networkManager.probeResults = networkManager.buildResultStore(config);

        networkManager.backoffApplied = false;

        long nextDelay = NetworkProbeManager.nextRefreshAt(config);
        networkManager.nextProbeAt = nextDelay;

        // Runs only after config, generation, result store and next probe time are all updated, so
        // pending runnables, waiters and reevaluate see the new state.
        networkManager.runPendingRunnables();
        networkManager.notifyWaiters(true);
        networkManager.reevaluate();
    }
}
