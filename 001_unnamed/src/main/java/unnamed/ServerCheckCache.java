/* Cached pass records by server key (kind 2: the connector's CheckRecords). */
package unnamed;

import java.util.HashMap;

public final class ServerCheckCache {
    public final byte kind;
    public final HashMap<String, Object> entries = new HashMap<>();

    public ServerCheckCache(byte kind) {
        this.kind = kind;
    }
}
