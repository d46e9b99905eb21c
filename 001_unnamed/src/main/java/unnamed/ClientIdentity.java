/* Install and session ids that an in-house serve request is made under. */
package unnamed;

public final class ClientIdentity {
    public final String installId;
    public final String sessionId;

    public ClientIdentity(String installId, String sessionId) {
        this.installId = installId;
        this.sessionId = sessionId;
    }
}
