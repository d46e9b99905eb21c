/* Stand-in for the ads SDK's error reporting entry (ads_mobile_sdk p24): hands out a new report builder. */
package ads_mobile_sdk;

public final class p24 {
    private p24() {
    }

    public static z14 a() {
        return new z14();
    }
}
