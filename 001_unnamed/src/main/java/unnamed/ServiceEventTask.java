/* A connection event for a ServiceConnectionHolder, run on its handler. Kind 1: disconnected. */
package unnamed;

public final class ServiceEventTask implements Runnable {
    public final ServiceConnectionImpl connection;
    public final byte kind;

    public ServiceEventTask(ServiceConnectionImpl connection, byte kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((ServiceConnectionHolder) connection.target).onDisconnected();
        }
    }
}
