/* Stand-in for the ads SDK's "truncated input" exception (ads_mobile_sdk fe4). */
package ads_mobile_sdk;

public class fe4 extends Exception {
    public fe4() {
        super("While parsing a protocol message, the input ended unexpectedly");
    }

    public fe4(Throwable cause) {
        super(cause);
    }
}
