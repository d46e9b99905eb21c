/* Stand-in for the ads SDK's request-parameter builder (ads_mobile_sdk sn3): collects the parameters of an ad request. */
package ads_mobile_sdk;

import java.util.HashMap;
import java.util.Map;

public final class sn3 {
    public final ov3 g = new ov3();
    public final Map<Object, Object> collected = new HashMap<>();

    /** Adds the builder's own parameters. */
    public void a(HashMap params) {
        this.collected.putAll(params);
    }
}
