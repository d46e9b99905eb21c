/*
 * Handles the reply to one probe request sent by NetworkProbeManager. A reply whose requestId no
 * longer matches the manager's probeSequence is dropped, so only the newest request changes
 * manager state. A successful reply passes a chain of checks, and each failed check falls back to
 * scheduleBackoff. An accepted config is filtered and merged, then stored through a StoreEditor
 * whose apply receives a RequestCallback. HTTP 400 replies and expired assignments also write the
 * manager's request fields into the store.
 */
package unnamed;

import android.net.Network;
import android.os.SystemClock;

import java.util.HashMap;

public final class ReportUploadCallback implements ResultListener2 {
    public final long enqueuedAt;
    public final Network network;
    public final long requestId;
    public final String networkTag;
    public final long configVersion;
    public final NetworkProbeManager probeManager;
    public final String reportKey;
    public final boolean retryOnNetwork;



    public final long stateId;

    public ReportUploadCallback(NetworkProbeManager manager, long reqId, long cfgVer,
                                long enqAt, long retryDelay, long bootTime, boolean retryNet,
                                Network net, String tag, String key) {
        this.probeManager = manager;
        this.requestId = reqId;
        this.configVersion = cfgVer;
        this.stateId = enqAt;
        this.enqueuedAt = retryDelay;
        this.queuedAt = bootTime;
        this.retryOnNetwork = retryNet;
        this.network = net;
        this.networkTag = tag;
        this.reportKey = key;
    }

    @Override
    public final void onFailure(CallHandle call, Throwable t) {
        long reqId = this.requestId;
        NetworkProbeManager manager = this.probeManager;
        if (reqId != manager.probeSequence) {
            return;
        }
        // The stale check runs first, so a reply to an old request never clears the timer or flag
        // of the current probe.
        manager.probeTimer = null;
        manager.probing = false;
        manager.scheduleBackoff();
    }

    @Override
    public final void onSuccess(CallHandle call, DownloadResponse body) {
        long reqId = this.requestId;
        NetworkProbeManager manager = this.probeManager;
        if (reqId != manager.probeSequence) {
            return;
        }
        manager.probeTimer = null;
        Object configObj = body.body;
        if (!body.rawResponse.isSuccessful() || configObj == null) {
            if (body.rawResponse.code() == 400) {
                NetworkProbeManager m = this.probeManager;
                WorldwideAssignmentStore store = m.eventLog;
                // getClass on eventLog throws NullPointerException when the store is null, before
                // any editor is built.
                store.getClass();
                StoreEditor holder = new StoreEditor(store);
                m.writeRequestFields(holder);
                holder.apply(null);
            }
            this.probeManager.scheduleBackoff();
            return;
        }

        // The reply is discarded when the reporter's generation has changed since configVersion
        // was captured.
        long currentVersion = WorldwideReporter.getInstance().generation;
        if (this.configVersion != currentVersion) {
            if (body.rawResponse.code() == 400) {
                NetworkProbeManager m = this.probeManager;
                WorldwideAssignmentStore store = m.eventLog;
                store.getClass();
                StoreEditor holder = new StoreEditor(store);
                m.writeRequestFields(holder);
                holder.apply(null);
            }
            this.probeManager.scheduleBackoff();
            return;
        }

        long stateId = this.stateId;
        NetworkProbeManager m = this.probeManager;
        // stateId must still equal the manager's queuedAt. The local m is reused below for
        // setEnabled.
        if (stateId != m.queuedAt) {
            if (body.rawResponse.code() == 400) {
                NetworkProbeManager mgr2 = this.probeManager;
                WorldwideAssignmentStore store = mgr2.eventLog;
                store.getClass();
                StoreEditor holder = new StoreEditor(store);
                mgr2.writeRequestFields(holder);
                holder.apply(null);
            }
            this.probeManager.scheduleBackoff();
            return;
        }

        ProbeConfig config = (ProbeConfig) configObj;

        // A disabled config turns the manager off and passes false to notifyWaiters, without a
        // backoff.
        if (!config.enabled) {
            m.setEnabled(false);
            this.probeManager.notifyWaiters(false);
            return;
        }

        if (config.networkContext == null || config.assignmentId == null) {
            this.probeManager.scheduleBackoff();
            return;
        }
        // Accepts only contract version 2 with a positive issue time and an expiry strictly after
        // it; issuedAt 1000 with assignmentExpiresAt 1000 is rejected.
        if (config.contractVersion != 2
                || config.networkContext.issuedAt <= 0L
                || config.assignmentExpiresAt <= config.networkContext.issuedAt) {
            this.probeManager.scheduleBackoff();
            return;
        }

        long now = SystemClock.elapsedRealtime();
        // The window is built from the issue time, the reply's server time, the two stored times
        // and now; the expiry it converts through toElapsed is compared against elapsedRealtime.
        ProbeConfig.TimeWindow defaultWindow = ProbeConfig.TimeWindow.of(
                config.networkContext.issuedAt,
                config.serverTimeMs,
                this.enqueuedAt,
                this.queuedAt,
                now
        );
        config.window = defaultWindow;

        long limitMs = config.window.toElapsed(config.assignmentExpiresAt);
        if (now >= limitMs) {
            NetworkProbeManager mgr2 = this.probeManager;
            WorldwideAssignmentStore store = mgr2.eventLog;
            store.getClass();
            StoreEditor holder = new StoreEditor(store);
            mgr2.writeRequestFields(holder);
            holder.apply(null);
            // An expired assignment retries on the same network and tag when retryOnNetwork is
            // set, and otherwise backs off.
            if (this.retryOnNetwork) {
                NetworkProbeManager mgr3 = this.probeManager;
                Network network2 = this.network;
                String tag = this.networkTag;
                mgr3.startProbe(network2, tag, false);
            } else {
                this.probeManager.scheduleBackoff();
            }
            return;
        }

        config.workingGroups = NodeManager.filterNonOpenVpn(config.workingGroups);
        config.testingGroups = NodeManager.filterNonOpenVpn(config.testingGroups);
        // Both group lists are filtered before mergeGroups runs, so the merge sees only the
        // filtered entries.
        config.mergeGroups();

        this.probeManager.cancelProbes();
        this.probeManager.currentConfig = null;
        this.probeManager.probeResults = null;

        WorldwideAssignmentStore store = this.probeManager.eventLog;
        store.getClass();
        StoreEditor holder = new StoreEditor(store);
        this.probeManager.writeRequestFields(holder);
        ((HashMap) holder.changes).put("payload", new PayloadEntry(config, null));
        holder.putLong(now, "acceptedAt");
        holder.putLong(config.window.getLimitMs(), "reportTimeMs");
        holder.putLong(config.window.getSlackMs(), "maxResponseDelayMs");
        holder.putLong(this.network.getNetworkHandle(), "network");
        // Wall-clock time minus elapsed time since boot gives the boot moment in wall-clock
        // milliseconds: 1,000,000 minus 400,000 stores 600,000.
        holder.putLong(System.currentTimeMillis() - SystemClock.elapsedRealtime(), "boot");

        long cfgVer = this.configVersion;
        String key = this.reportKey;
        long delayMs = this.enqueuedAt;

        RequestCallback callback = new RequestCallback(
                this, reqId, key, delayMs, now, config, cfgVer
        );
        // The RequestCallback holds the request id, key, enqueuedAt, acceptance time, config and
        // version, and is passed to apply.
        holder.apply(callback);
    }

    public final long queuedAt;
}
