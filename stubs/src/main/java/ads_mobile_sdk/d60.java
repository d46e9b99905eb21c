/* Stand-in for the ads SDK's measurement creative type (ads_mobile_sdk d60). */
package ads_mobile_sdk;

public enum d60 {
    DEFINED_BY_JAVASCRIPT
}
