/*
 * Lets the core hand over a discovery probe's result the moment the probe exits, before the native
 * call returns. Whichever of this callback and the ProbeTask thread comes first delivers the
 * result (sent); a cancel or a newer probe generation replaces it, as in ProbeTask.
 */
package unnamed;

import android.os.RemoteException;

import app.evdetec.v2ray.discovery.DiscoveryService;

import java.util.concurrent.atomic.AtomicBoolean;

import libv2ray.ProbeExitCallback;

public final class ExitProbeCallback implements ProbeExitCallback {
    public final AtomicBoolean sent;
    public final AtomicBoolean cancelFlag;
    public final DiscoveryService service;
    public final long probeCounter;
    public final ProcessType label;
    public final long serverId;
    public final long startedAt;
    public final IDiscoveryCallback result;
    public final String requestId;
    public final DiscoveryListener listener;

    public ExitProbeCallback(AtomicBoolean sent, AtomicBoolean cancelFlag, DiscoveryService service, long probeCounter, ProcessType label,
                             long serverId, long startedAt, IDiscoveryCallback result, String requestId, DiscoveryListener listener) {
        this.sent = sent;
        this.cancelFlag = cancelFlag;
        this.service = service;
        this.probeCounter = probeCounter;
        this.label = label;
        this.serverId = serverId;
        this.startedAt = startedAt;
        this.result = result;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void onProbeExit(String resultJson) {
        if (!sent.compareAndSet(false, true)) return;
        String json = resultJson;
        if (cancelFlag.get()) {
            json = "{\"outcome\":\"cancelled\",\"failureStage\":\"cancelled\",\"probeVersion\":\"strict204-v1\",\"coldDurationMs\":0}";
        } else if (service.probeCounter.get() != probeCounter || json == null) {
            json = "{\"outcome\":\"local_error\",\"failureStage\":\"local\",\"probeVersion\":\"strict204-v1\",\"coldDurationMs\":0}";
        }
        service.handleProbeResult(json, label, serverId, startedAt);
        try {
            result.onDiscovered(requestId, json);
        } catch (RemoteException | RuntimeException ignored) {
            // The caller is gone; nothing waits for the result.
        }
    }
}
