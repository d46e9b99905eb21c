/* Settings of an ads service from the bootstrap config: base URL, creative cache ttl, request timeout and auth token. */
package unnamed;

public final class ServiceSettings {
    public final String baseUrl;
    public final long ttlSeconds;
    public final long timeoutMs;
    public final String initialToken;
    public final long tokenExpiresAtEpochSeconds;

    public ServiceSettings(String baseUrl, long ttlSeconds, long timeoutMs, String initialToken, long tokenExpiresAtEpochSeconds) {
        this.baseUrl = baseUrl;
        this.ttlSeconds = ttlSeconds;
        this.timeoutMs = timeoutMs;
        this.initialToken = initialToken;
        this.tokenExpiresAtEpochSeconds = tokenExpiresAtEpochSeconds;
    }
}
