/* The analytics feature flags the app reads. */
package unnamed;

public final class FlagKeys {
    /** Whether campaign parameters of a deferred deep link are logged. */
    public static final FlagKey deferredLinkParams = new FlagKey("deferred_link_params", true);

    private FlagKeys() {
    }
}
