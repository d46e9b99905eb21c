/* Stand-in for the ads SDK's one-time setup before initialization; the SDK itself is not available. */
package unnamed;

public final class AdsInit {
    private static volatile boolean prepared;

    private AdsInit() {
    }

    public static void prepare() {
        prepared = true;
    }

    public static boolean isPrepared() {
        return prepared;
    }
}
