/*
 * The app's in-memory state for one process run: what the last session set (authorization,
 * switches from the JWT, server list, hosts, secret), whether a session is loaded, and the
 * per-run random tunnel parameters.
 */
package unnamed;

import java.util.ArrayList;

public final class AppState {
    /** "Bearer <session token>". */
    public volatile String authorization;
    public volatile boolean sessionLoaded;
    public volatile boolean keepProcess;
    public volatile boolean bannerEnabled;
    public volatile boolean imaEnabled;
    public volatile String secret;
    public volatile String primaryHost;
    public volatile String secondaryHost;
    public final ArrayList servers = new ArrayList();
    public ArrayList quantization = new ArrayList();
    public ArrayList noise = new ArrayList();
}
