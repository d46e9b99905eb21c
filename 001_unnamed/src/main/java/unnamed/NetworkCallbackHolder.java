/* A network callback's link to the reporter whose network state it updates. */
package unnamed;

public final class NetworkCallbackHolder {
    public final WorldwideReporter monitor;

    public NetworkCallbackHolder(WorldwideReporter monitor) {
        this.monitor = monitor;
    }
}
