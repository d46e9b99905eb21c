/* Asks the discovery service to cancel every probe it runs; a dead or missing service is ignored. */
package unnamed;

import android.os.RemoteException;

public final class ClearTask implements Runnable {
    public final RemoteCallback client;
    public final byte kind;

    public ClearTask(RemoteCallback client, byte kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (client == null) return;
        try {
            client.cancelDiscovery();
        } catch (RemoteException | RuntimeException ignored) {
            // The service is gone; its probes went with it.
        }
    }
}
