/* Stand-in for the ads SDK's event reporter (ads_mobile_sdk nu0): records a reward event locally. */
package ads_mobile_sdk;

import android.util.Log;

public final class nu0 {
    private nu0() {
    }

    public static void a(Object source, int amount, String key, String ids) {
        Log.d("AdsSdkStandIn", "reward event " + key + " amount=" + amount + " ids=" + ids + " from " + source);
    }
}
