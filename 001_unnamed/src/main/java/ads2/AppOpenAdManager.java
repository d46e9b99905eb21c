/*
 * Loads an app open ad with the unit id read from the remote config key appOpen and keeps the ad
 * together with its load time. AppOpenLoadCallback writes the result back into these fields.
 * FullScreenAdCallback clears them and calls loadAd again once the ad is closed.
 */
package ads2;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import config.AppConfig;

import java.util.Date;

public final class AppOpenAdManager {
    public AppOpenAd appOpenAd;
    public boolean isLoading;
    public boolean isShowingAd;
    public long loadTime;

    public final void loadAd(Activity activity) {
        // Skips loading while a request runs or while the loaded ad is younger than four hours.
        if (this.isLoading || (this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000)) {
            return;
        }
        this.isLoading = true;
        String str = AppConfig.instance.remoteConfig().getString("appOpen");
        // A missing remote value becomes an empty unit id rather than null.
        if (str == null) {
            str = "";
        }
        AppOpenAd.load(activity, str, new AdRequest.Builder().build(), new AppOpenLoadCallback(this));
    }
}
