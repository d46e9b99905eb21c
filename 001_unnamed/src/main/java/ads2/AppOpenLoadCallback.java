/*
 * Writes an app open load result back into its AppOpenAdManager. It clears isLoading on both
 * success and failure, so a later loadAd call is not blocked, and a success also stamps loadTime,
 * which loadAd uses for its four-hour freshness check.
 */
package ads2;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager appOpenAdManager) {
        this.manager = appOpenAdManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.manager.isLoading = false;
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        this.manager.appOpenAd = appOpenAd;
        this.manager.isLoading = false;
        this.manager.loadTime = new Date().getTime();
    }
}
