/* Starts the Mobile Ads SDK for the process. */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public final class SdkBootstrap {
    public static final SdkBootstrap INSTANCE = new SdkBootstrap();

    private SdkBootstrap() {
    }

    public static void initialize(Context context) {
        MobileAds.initialize(context.getApplicationContext(), null);
    }
}
