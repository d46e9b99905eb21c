/* Fetches a new in-house serve token after the server rejected the current one; null when none can be had. */
package unnamed;

public interface TokenRefresher {
    String invoke();
}
