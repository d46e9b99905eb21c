/* Stand-in for the ads SDK's ad-view touch handler (ads_mobile_sdk on3): owns the error reporter. */
package ads_mobile_sdk;

public final class on3 {
    public final b34 d = new b34();
}
