/* Keeps a VpnConnector2 in step with its sources: kind 0 runs when the reporter starts a new
 * network generation, kind 1 when the probe manager's server list changed; both reload the
 * manager's current list under the current generation. */
package unnamed;

public final class ConnectorListener implements Runnable {
    public final VpnConnector2 connector;
    public final byte kind;

    public ConnectorListener(VpnConnector2 connector, byte kind) {
        this.connector = connector;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (connector.closed) {
            return;
        }
        ProbeConfig current = connector.vpnManager.currentConfig;
        connector.updateServers(current != null ? current : connector.serverList, WorldwideReporter.getInstance().generation);
    }
}
