/* Stand-in for the ads SDK's named entry (ads_mobile_sdk ck3): a name with its optional info object. */
package ads_mobile_sdk;

public final class ck3 {
    public final unnamed.AdSessionRequest info;
    public final String name;

    public ck3(unnamed.AdSessionRequest info, String name) {
        this.info = info;
        this.name = name;
    }
}
