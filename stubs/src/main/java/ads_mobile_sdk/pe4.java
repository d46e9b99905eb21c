/* Stand-in for the ads SDK's log message builder (ads_mobile_sdk pe4). */
package ads_mobile_sdk;

public final class pe4 {
    private pe4() {
    }

    public static String a(String detail) {
        return "Byte range out of bounds" + (detail == null || detail.isEmpty() ? "" : ": " + detail);
    }
}
