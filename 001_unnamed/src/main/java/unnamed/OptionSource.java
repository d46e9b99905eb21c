/* Looks up the server options to place for a context and root view (VpnConnector.computeState). */
package unnamed;

public interface OptionSource {
    OptionQuery resolve(ConnectionContext context, RootLayout root);
}
