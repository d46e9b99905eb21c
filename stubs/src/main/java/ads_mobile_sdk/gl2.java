/* Stand-in for the ads SDK's measurement event owner (ads_mobile_sdk gl2). */
package ads_mobile_sdk;

public enum gl2 {
    NATIVE,
    NONE
}
