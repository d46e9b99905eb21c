/* Told when the public-IP lookup that VpnConnector2 starts after a passed connection has ended:
 * while that connection's session is still current, the probe manager re-evaluates, as the freed
 * lookup slot lets its next probe carry an exit lookup again. */
package unnamed;

public final class ExitLookupCallback implements LookupService {
    public final NetworkProbeManager manager;
    public final ServerEntry server;
    public final String sessionId;

    public ExitLookupCallback(NetworkProbeManager manager, ServerEntry server, String sessionId) {
        this.manager = manager;
        this.server = server;
        this.sessionId = sessionId;
    }

    @Override
    public void onLookupFinished(String key, PublicIpResult result) {
        TraceContext session = SessionTracker.currentSession;
        if (session != null && sessionId != null && sessionId.equals(session.id)) {
            manager.reevaluate();
        }
    }
}
