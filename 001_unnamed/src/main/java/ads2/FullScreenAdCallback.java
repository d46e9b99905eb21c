/*
 * Resets an AppOpenAdManager when its ad stops being shown and asks it to load the next one.
 */
package ads2;

import android.app.Activity;

import app.evdetec.free.NetApplication;

import callbacks.AdCallbackSource;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final AdCallbackSource callbackSource;
    public final AppOpenAdManager manager;

    public FullScreenAdCallback(AppOpenAdManager appOpenAdManager, AdCallbackSource adCallbackSource, Activity activity) {
        this.manager = appOpenAdManager;
        this.callbackSource = adCallbackSource;
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Clearing appOpenAd first makes loadAd pass its freshness check, so a new request starts
        // unless one is already loading.
        this.manager.appOpenAd = null;
        this.manager.isShowingAd = false;
        this.callbackSource.getClass();
        boolean premium = NetApplication.isPremium;
        this.manager.loadAd(this.activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show is handled like a dismissal: the unused ad is dropped and a replacement is
        // requested.
        this.manager.appOpenAd = null;
        this.manager.isShowingAd = false;
        this.callbackSource.getClass();
        boolean premium = NetApplication.isPremium;
        this.manager.loadAd(this.activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
