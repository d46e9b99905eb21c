/* A reward proof of an in-house ad waiting to be sent to the ad server (kept by TokenProofStore until sent or expired). */
package unnamed;

public final class ProofRecord {
    public final String proofId;
    public final String baseUrl;
    public final long timeoutMillis;
    public final String requestId;
    public final String creativeId;
    public final String proofToken;
    public final String deviceNonce;
    public final String sessionNonce;
    public final long expiresAtEpochMillis;
    public final ProofMetrics metrics;

    public ProofRecord(String proofId, String baseUrl, long timeoutMillis, String requestId, String creativeId, String proofToken,
                       String deviceNonce, String sessionNonce, long expiresAtEpochMillis, ProofMetrics metrics) {
        this.proofId = proofId;
        this.baseUrl = baseUrl;
        this.timeoutMillis = timeoutMillis;
        this.requestId = requestId;
        this.creativeId = creativeId;
        this.proofToken = proofToken;
        this.deviceNonce = deviceNonce;
        this.sessionNonce = sessionNonce;
        this.expiresAtEpochMillis = expiresAtEpochMillis;
        this.metrics = metrics;
    }
}
