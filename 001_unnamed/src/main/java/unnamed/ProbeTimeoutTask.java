/*
 * Runs on the main thread at a probe's deadline: a probe still active is stopped in the discovery
 * service and recorded as a deadline failure; a finished one is left alone.
 */
package unnamed;

public final class ProbeTimeoutTask implements Runnable {
    public final NetworkProbeManager manager;
    public final RemoteResult probe;
    public final Runnable stop;
    public final ProbeConfig config;
    public final long startedAt;

    public ProbeTimeoutTask(NetworkProbeManager manager, RemoteResult probe, Runnable stop, ProbeConfig config, long startedAt) {
        this.manager = manager;
        this.probe = probe;
        this.stop = stop;
        this.config = config;
        this.startedAt = startedAt;
    }

    @Override
    public void run() {
        if (!manager.activeProbes.containsKey(probe.id)) return;
        manager.executor.cleanupExecutor.execute(stop);
        manager.metadataStore.cancelProbe(probe.id);
        manager.onProbeResult(probe, config, startedAt,
                "{\"outcome\":\"failure\",\"failureStage\":\"deadline\",\"probeVersion\":\"strict204-v1\",\"coldDurationMs\":0}");
    }
}
