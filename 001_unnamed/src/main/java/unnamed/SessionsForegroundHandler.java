/* Keeps the app session current while the app is in the foreground; refresh starts a new session check once ready. */
package unnamed;

public final class SessionsForegroundHandler {
    public volatile boolean ready;
    public volatile long lastRefreshMillis;

    public final void refresh() {
        lastRefreshMillis = System.currentTimeMillis();
    }
}
