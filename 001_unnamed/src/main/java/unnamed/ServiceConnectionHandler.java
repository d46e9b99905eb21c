/* Receives the outcome of a service connection attempt on the main thread. */
package unnamed;

public abstract class ServiceConnectionHandler {
    public abstract void onConnectionResult(ConnectionOutcome outcome);
}
