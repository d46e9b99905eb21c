/* Stand-in for the ads SDK's APK signature exception: the APK has no valid signing block. */
package ads_mobile_sdk;

public class ApkSignatureException extends Exception {
    public ApkSignatureException(String message) {
        super(message);
    }
}
