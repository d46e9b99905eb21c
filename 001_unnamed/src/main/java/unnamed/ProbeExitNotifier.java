/*
 * Exit listener of a discovery probe that holds the public-IP lookup slot. When the probe has
 * finished and it was a success for that slot (PublicIpLookup.probing), the exit address is looked
 * up and recorded as exit metadata of the probe's report; otherwise the slot is freed.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

public final class ProbeExitNotifier extends Binder implements DiscoveryListener {
    public final NetworkProbeManager manager;
    public final long dispatchedAt;
    public final ProbeState state;
    public final ProbeConfig config;

    public ProbeExitNotifier(NetworkProbeManager manager, long dispatchedAt, ProbeState state, ProbeConfig config) {
        this.manager = manager;
        this.dispatchedAt = dispatchedAt;
        this.state = state;
        this.config = config;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void onComplete(String requestId) {
        manager.mainHandler.post(() -> {
            PublicIpLookup lookup = manager.metadataStore;
            if (!requestId.equals(lookup.pendingKey)) return;
            if (!lookup.probing || lookup.probeState == null) {
                lookup.cancelProbe(requestId);
                return;
            }
            long deadline = SystemClock.elapsedRealtime() + 3000L;
            try {
                lookup.executor.execute(new ProbeTask(lookup, deadline, lookup.probeState, requestId, 3000L, null, state, config));
            } catch (RuntimeException rejected) {
                lookup.cancelProbe(requestId);
            }
        });
    }
}
