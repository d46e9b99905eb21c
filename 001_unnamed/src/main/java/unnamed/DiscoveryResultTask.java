/* Hands a discovery probe's result, received on a binder thread, to NetworkProbeManager on the main thread. */
package unnamed;

public final class DiscoveryResultTask implements Runnable {
    public final DiscoveryCallbackStub stub;
    public final RemoteResult result;
    public final ProbeConfig config;
    public final long timestamp;
    public final String resultJson;

    public DiscoveryResultTask(DiscoveryCallbackStub stub, RemoteResult result, ProbeConfig config, long timestamp, String resultJson) {
        this.stub = stub;
        this.result = result;
        this.config = config;
        this.timestamp = timestamp;
        this.resultJson = resultJson;
    }

    @Override
    public void run() {
        stub.service.onProbeResult(result, config, timestamp, resultJson);
    }
}
