/* The server the last verified connection went through and its session; that server is put first in the next assignment request. */
package unnamed;

public final class ConnectionStatsHolder {
    public final byte kind;
    /** Key of the server of the last verified connection. */
    public volatile String cachedHost;
    /** Session id of that connection. */
    public volatile String cachedAddress;

    public ConnectionStatsHolder(byte kind) {
        this.kind = kind;
    }

    /** True when server is the last verified one and it was verified in the session given. */
    public final boolean isUsable(String server, String sessionId) {
        return server != null && server.equals(cachedHost) && sessionId != null && sessionId.equals(cachedAddress);
    }
}
