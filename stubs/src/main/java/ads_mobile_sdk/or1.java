/* Stand-in for the ads SDK's overlay ad (ads_mobile_sdk or1): its presenter b shows it on an activity. */
package ads_mobile_sdk;

import android.app.Activity;

public final class or1 {
    public final nl.Presenter b = new nl.Presenter();
}
