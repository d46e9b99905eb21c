/* The verified connection VpnConnector2.buildResult hands to post-connect ad reporting: the
 * server key, the assignment and network context it was made under, the group, server name and
 * pass id of the successful attempt, the app version, the network generation, and the window
 * with the network context's expiry (seconds) that bound how long it stays valid. */
package unnamed;

public final class PostConnectSession {
    public final String serverKey;
    public final String assignmentId;
    public final String networkContextId;
    public final String groupName;
    public final String serverName;
    public final String passId;
    public final String appVersion;
    public final long generation;
    public final ProbeConfig.TimeWindow window;
    public final long networkExpiresAt;

    public PostConnectSession(String serverKey, String assignmentId, String networkContextId, String groupName,
                              String serverName, String passId, String appVersion, long generation,
                              ProbeConfig.TimeWindow window, long networkExpiresAt) {
        this.serverKey = serverKey;
        this.assignmentId = assignmentId;
        this.networkContextId = networkContextId;
        this.groupName = groupName;
        this.serverName = serverName;
        this.passId = passId;
        this.appVersion = appVersion;
        this.generation = generation;
        this.window = window;
        this.networkExpiresAt = networkExpiresAt;
    }
}
