/* Stand-in for the ads SDK's JSON object node (ads_mobile_sdk ux1): wraps a map of members. */
package ads_mobile_sdk;

import java.util.LinkedHashMap;

public final class ux1 {
    public final LinkedHashMap members;

    public ux1(LinkedHashMap members) {
        this.members = members;
    }
}
