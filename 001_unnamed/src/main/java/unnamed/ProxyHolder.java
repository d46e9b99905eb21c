/* Holds the dispatcher that writes crash metadata in the background. */
package unnamed;

public final class ProxyHolder {
    public final ProxyDispatcher dispatcher = new ProxyDispatcher();
}
