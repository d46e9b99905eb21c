/* Hands a newly connected service's binder to its ServiceConnectionHolder, on the holder's handler. */
package unnamed;

import android.os.IBinder;

public final class ServiceConnectedTask implements Runnable {
    public final ServiceConnectionImpl connection;
    public final IBinder binder;

    public ServiceConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        ((ServiceConnectionHolder) connection.target).onConnected(binder);
    }
}
