/* Stand-in for the ads SDK's feature flags: all off, so initialization takes the plain path. */
package unnamed;

public final class AdsFlags {
    public static final AdsFlag backgroundInit = new AdsFlag("background_init", false);

    private AdsFlags() {
    }
}
