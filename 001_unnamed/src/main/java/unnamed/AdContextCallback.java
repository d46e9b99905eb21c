/*
 * Context callback shared by three ad kinds. The type field chooses how adHolder is cast: 0 for
 * hd3, 1 for km and any other value for ls1. All three branches follow the same steps with a
 * different holder and ad name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class AdContextCallback implements ContextAction {
    public final AdHandle adHolder;
    public final ads_mobile_sdk.xd3 lock;
    public final byte type;

    public AdContextCallback(ads_mobile_sdk.xd3 lock, AdHandle adHolder, byte type) {
        this.type = type;
        this.lock = lock;
        this.adHolder = adHolder;
    }

    @Override
    public final void accept(Context context) {
        switch (this.type) {
            case 0:
                Activity activity;
                ads_mobile_sdk.hd3 rewardedHolder = (ads_mobile_sdk.hd3) this.adHolder;
                // When the context is not an Activity, g() is called on the holder's e field (d
                // for the other two kinds). An Activity context skips that call.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    activity = null;
                }
                if (activity == null) {
                    rewardedHolder.e.g();
                }
                // Each branch then enters a block synchronized on lock and calls
                // HeaderBuilder.throwUninitialized with its ad name, followed by throw null.
                // Because every case ends in a throw, no case falls through into the next one,
                // even without break.
                synchronized (this.lock) {
                    HeaderBuilder.throwUninitialized("rewardedAd");
                    throw null;
                }
            case 1:
                Activity activity2;
                ads_mobile_sdk.km appOpenHolder = (ads_mobile_sdk.km) this.adHolder;
                if (context instanceof Activity) {
                    activity2 = (Activity) context;
                } else {
                    activity2 = null;
                }
                if (activity2 == null) {
                    appOpenHolder.d.g();
                }
                synchronized (this.lock) {
                    HeaderBuilder.throwUninitialized("appOpenAd");
                    throw null;
                }
            default:
                Activity activity3;
                ads_mobile_sdk.ls1 interstitialHolder = (ads_mobile_sdk.ls1) this.adHolder;
                if (context instanceof Activity) {
                    activity3 = (Activity) context;
                } else {
                    activity3 = null;
                }
                if (activity3 == null) {
                    interstitialHolder.d.g();
                }
                synchronized (this.lock) {
                    HeaderBuilder.throwUninitialized("interstitialAd");
                    throw null;
                }
        }
    }
}
