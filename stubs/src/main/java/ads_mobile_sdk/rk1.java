/* Stand-in for the ads SDK's failure for a code it does not support (ads_mobile_sdk rk1). */
package ads_mobile_sdk;

public final class rk1 {
    private rk1() {
    }

    public static void a() {
        throw new IllegalArgumentException("Unsupported ad code");
    }
}
