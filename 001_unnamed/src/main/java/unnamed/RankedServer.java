/* A candidate server with its rank (lower first) and the backend's priority as tie-break. */
package unnamed;

public final class RankedServer {
    public final ServerEntry server;
    public final int rank;
    public final int priority;

    public RankedServer(ServerEntry server, int rank, int priority) {
        this.server = server;
        this.rank = rank;
        this.priority = priority;
    }
}
