/* Probe standing of a server key for the connector (kind 3): 0 passed, 1 not known yet, 2 failed. */
package unnamed;

import java.util.function.ToIntFunction;

public final class RankFunction implements ToIntFunction<String> {
    public final VpnConnector2 connector;
    public final byte kind;

    public RankFunction(VpnConnector2 connector, byte kind) {
        this.connector = connector;
        this.kind = kind;
    }

    @Override
    public int applyAsInt(String key) {
        if (connector.vpnManager.isPassed(key)) {
            return 0;
        }
        ProbeSnapshot probe = connector.vpnManager.findProbe(key);
        return probe != null && probe.status == ProbeStatus.FAILED ? 2 : 1;
    }
}
