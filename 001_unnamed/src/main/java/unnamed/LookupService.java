/* Told on the main thread when a public-IP lookup started for a connection has ended; result is null when none was found. */
package unnamed;

public interface LookupService {
    void onLookupFinished(String key, PublicIpResult result);
}
