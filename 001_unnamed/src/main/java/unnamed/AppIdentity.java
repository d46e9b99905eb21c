/* Identity of the app for analytics. */
package unnamed;

public final class AppIdentity {
    private final String appId;

    public AppIdentity(String appId) {
        this.appId = appId;
    }

    public String appId() {
        return this.appId;
    }
}
