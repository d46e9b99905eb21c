/* Stand-in base for Google Mobile Ads' full-screen ads (not served here): loads on the main thread with any
   well-formed ad unit id; showing reports shown and impression, then dismissed, once per ad. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAdStandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAdStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /* Answers through the callback on the main thread: a blank unit id fails with code 1 (invalid request). */
    protected static <T> void deliver(String adUnitId, AdLoadCallback<T> callback, T ad) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    /* Runs the show; beforeDismiss runs between the impression and the dismissal (a rewarded ad pays there). */
    protected void present(Activity activity, Runnable beforeDismiss) {
        FullScreenContentCallback cb = callback;
        if (shown || activity == null || activity.isFinishing()) {
            if (cb != null) {
                cb.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 3, shown ? "The ad has already been shown" : "The ad can not be shown when app is not in foreground", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
        }
        MAIN.post(() -> {
            if (beforeDismiss != null) {
                beforeDismiss.run();
            }
            FullScreenContentCallback done = callback;
            if (done != null) {
                done.onAdDismissedFullScreenContent();
            }
        });
    }
}
