/* Stand-in for the ads SDK's full-screen ad (ads_mobile_sdk nl): its presenter b shows it on an activity. */
package ads_mobile_sdk;

import android.app.Activity;

public final class nl {
    public final Presenter b = new Presenter();

    /** The stand-in has no ad to show; it only logs the request. */
    public static final class Presenter {
        public void a(Activity activity) {
            android.util.Log.d("AdsSdkStandIn", "full-screen ad requested on " + activity);
        }
    }
}
