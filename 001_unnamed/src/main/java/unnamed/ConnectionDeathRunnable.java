/*
 * Runnable that acts on a ServiceConnectionManager according to its opcode. Opcode 0 asks the
 * manager to refresh its connection with false, and any other opcode handles a lost binder.
 */
package unnamed;

import android.util.Log;

public final class ConnectionDeathRunnable implements Runnable {
    public final ServiceConnectionManager manager;
    public final byte opcode;

    public ConnectionDeathRunnable(ServiceConnectionManager serviceConnectionManager, byte opcode) {
        this.opcode = opcode;
        this.manager = serviceConnectionManager;
    }

    @Override
    public final void run() {
        byte op = this.opcode;
        ServiceConnectionManager serviceConnectionManager = this.manager;
        switch (op) {
            case 0:
                serviceConnectionManager.refreshConnection(false);
                return;
            default:
                // Clearing binder before notifying makes a second run a no-op, so the disconnect
                // is reported once for each binder that was set.
                if (serviceConnectionManager.binder != null) {
                    serviceConnectionManager.binder = null;
                    Log.i("ServiceConnMgrImpl", "notifyOnDisconnected in reportBinderDeath()");
                    serviceConnectionManager.notifyOnDisconnected();
                    return;
                }
                return;
        }
    }
}
