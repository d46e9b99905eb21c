/* Hands the probe manager's readiness to a connector's caller (kind 1), unless the connector was
 * closed meanwhile. */
package unnamed;

import java.util.function.Consumer;

public final class ReadyCallback implements Consumer<Boolean> {
    public final VpnConnector2 connector;
    public final Consumer consumer;
    public final byte kind;

    public ReadyCallback(VpnConnector2 connector, Consumer consumer, byte kind) {
        this.connector = connector;
        this.consumer = consumer;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean ready) {
        if (!connector.closed) {
            consumer.accept(ready);
        }
    }
}
