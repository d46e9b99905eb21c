/* The in-house client's auth session: the bearer token currently in use, null while none is held. */
package unnamed;

public final class AuthSession {
    public volatile String current;
}
