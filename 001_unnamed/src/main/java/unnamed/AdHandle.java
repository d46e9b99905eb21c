/* An ad held by the orchestrator: its provider, its expiry and a way to release it. */
package unnamed;

public interface AdHandle {
    AdProvider getProvider();

    /** Epoch ms after which the ad may not be shown. */
    long getExpiresAtMillis();

    /** Releases the ad's resources; it is not used afterwards. */
    void destroy();
}
