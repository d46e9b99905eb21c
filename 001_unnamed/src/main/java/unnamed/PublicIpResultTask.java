/*
 * Main-thread end of a public-IP lookup (ProbeTask kind 1): unless the lookup was cancelled, the
 * result is recorded as exit metadata; the lookup slot is freed and the caller told.
 */
package unnamed;

public final class PublicIpResultTask implements Runnable {
    public final PublicIpLookup lookup;
    public final String key;
    public final CancellationSignal signal;
    public final long timeoutMs;
    public final LookupService service;
    public final PublicIpResult result;
    public final ProbeState state;
    public final ProbeConfig config;

    public PublicIpResultTask(PublicIpLookup lookup, String key, CancellationSignal signal, long timeoutMs, LookupService service,
                              PublicIpResult result, ProbeState state, ProbeConfig config) {
        this.lookup = lookup;
        this.key = key;
        this.signal = signal;
        this.timeoutMs = timeoutMs;
        this.service = service;
        this.result = result;
        this.state = state;
        this.config = config;
    }

    @Override
    public void run() {
        PublicIpResult found = signal.cancelled ? null : result;
        if (found != null) {
            lookup.recordResult(key, found, state, config);
        }
        lookup.cancelProbe(key);
        if (service != null) {
            service.onLookupFinished(key, found);
        }
    }
}
