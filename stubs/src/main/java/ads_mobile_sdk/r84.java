/* Stand-in for the ads SDK's gesture-handling failure (ads_mobile_sdk r84). */
package ads_mobile_sdk;

public class r84 extends RuntimeException {
    public r84(String message) {
        super(message);
    }
}
