/* Stand-in for the ads SDK's measurement impression type (ads_mobile_sdk mc1). */
package ads_mobile_sdk;

public enum mc1 {
    DEFINED_BY_JAVASCRIPT
}
