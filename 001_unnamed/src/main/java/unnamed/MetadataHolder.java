/* Gives access to the crash metadata of the current session. */
package unnamed;

public final class MetadataHolder {
    public final ProxyState proxyState;

    public MetadataHolder(ProxyState proxyState) {
        this.proxyState = proxyState;
    }
}
