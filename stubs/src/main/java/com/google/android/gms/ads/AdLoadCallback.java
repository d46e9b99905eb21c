/* Stand-in for Google Mobile Ads' AdLoadCallback (not served here): the loader reports one of the two. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
