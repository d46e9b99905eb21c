/* Stand-in for the ads SDK's set of request-parameter sources (ads_mobile_sdk ov3). */
package ads_mobile_sdk;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ov3 {
    public final Set a = new LinkedHashSet();
}
