/*
 * Drives the ad steps around a VPN connect: connect-click and connection interstitials, a rewarded
 * extension ad, and an ad load tied to an activity's lifecycle. The current activity is read from
 * activityRef, and when it is gone each show path calls its fallback callback directly. Flags in
 * the preference store decide which interstitials a connect click triggers. The loading,
 * rewardShowing and pendingReward booleans keep loads and rewarded shows from overlapping, and
 * listeners receive onStop when no lifecycle owner is available.
 */
package unnamed;

import android.app.Activity;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineStart;

public final class VpnAdManager {
    private static volatile VpnAdManager instance;

    /** The app's one ad manager, made on first use. */
    public static VpnAdManager getInstance() {
        VpnAdManager current = instance;
        if (current == null) {
            synchronized (VpnAdManager.class) {
                current = instance;
                if (current == null) {
                    current = new VpnAdManager();
                    instance = current;
                }
            }
        }
        return current;
    }

    /**
     * Set when launchAdLoad starts its coroutine. While it is true, later launchAdLoad calls do
     * nothing.
     */
    public boolean loading;

    /**
     * Set when a rewarded show starts. It blocks both launchAdLoad and a second
     * showExtensionRewarded.
     */
    public boolean rewardShowing;

    /**
     * Must be true for showExtensionRewarded to request an ad, and is set back to false at that
     * moment.
     */
    public boolean pendingReward;

    /**
     * Cleared at the start of each rewarded show.
     */
    public boolean rewarded;

    public boolean rewardGranted;

    public String placement;

    /**
     * Held weakly so the manager does not keep a finished activity alive. A cleared reference
     * makes each show path call its fallback callback immediately.
     */
    public WeakReference activityRef = new WeakReference(null);

    /**
     * Keeps insertion order and holds no duplicates. The loops below iterate over a list built
     * from it.
     */
    public final LinkedHashSet listeners = new LinkedHashSet();

    public final void showConnectionInterstitial(SupplierFn onAllAdsCompleted, SupplierFn onInterstitialShown, SupplierFn onShown, SupplierFn onClosedWithConnect, SupplierFn onClosedWithoutConnect, Gate canShowAds) {
        // Each supplier is wrapped in a TaggedCallback with its own tag byte (1, 2, 3, 4, 0). They
        // are forwarded under the connection interstitial placement with no overwrite action.
        showInterstitial("vpn_connection_interstitial", new TaggedCallback(onAllAdsCompleted, (byte) 1), new TaggedCallback(onInterstitialShown, (byte) 2), new TaggedCallback(onShown, (byte) 3), new TaggedCallback(onClosedWithConnect, (byte) 4), new TaggedCallback(onClosedWithoutConnect, (byte) 0), null, canShowAds);
    }

    public final void launchAdLoad(Activity activity) {
        LifecycleOwner lifecycleOwner;
        // Ignored while a load is running or a reward is showing.
        if (!this.loading && !this.rewardShowing) {
            if (activity instanceof LifecycleOwner) {
                lifecycleOwner = (LifecycleOwner) activity;
            } else {
                lifecycleOwner = null;
            }
            // An activity that is not a j32 cannot host the coroutine, so all listeners get onStop
            // instead.
            if (lifecycleOwner != null) {
                // A finishing or destroyed activity is skipped without notifying listeners.
                // loading is set before the launch so repeat calls are rejected.
                if (!activity.isFinishing() && !activity.isDestroyed() && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    this.loading = true;
                    CoroutineLauncher.launch(AppServices.scope(lifecycleOwner), null, CoroutineStart.UNDISPATCHED, new CaseSwitchCoroutine(this, activity, null, (byte) 1), 1);
                    return;
                }
                return;
            }
            for (StateListener l : (List<StateListener>) CollectionsKt.toList(this.listeners)) {
                l.onRewardAdFailedToLoad();
            }
        }
    }

    public final void showInterstitial(String placement, SupplierFn onAllAdsCompleted, SupplierFn onInterstitialShown, SupplierFn onShown, SupplierFn onClosedWithConnect, SupplierFn onClosedWithoutConnect, CancelAction onOverwritingUnwantedAllowed, Gate canShowAds) {
        String placement2;
        boolean z = false;
        Activity activity = (Activity) this.activityRef.get();
        // With no activity nothing is loaded, and onInterstitialShown runs at once rather than
        // onAllAdsCompleted.
        if (activity == null) {
            onInterstitialShown.invoke();
            return;
        }
        NewSchoolActivity newSchoolActivity = null;
        if (activity instanceof NewSchoolActivity) {
            newSchoolActivity = (NewSchoolActivity) activity;
        }
        // True when the activity is a NewSchoolActivity with an active session. The flag is passed
        // on to the result callback.
        if ((newSchoolActivity == null ? null : newSchoolActivity.getSessionHelper().getActive(false)) != null) {
            z = true;
        }
        PreferenceStore preferenceStore = ConfigStore.prefs;
        // A configured native ad type swaps the interstitial placement for its native counterpart
        boolean isNative = AdType.valueOf(ConfigStore.prefs.getString("A4nP8q6M", "interstitialAd")) == AdType.nativeAd;
        // Any placement other than the startup one maps to the connection native placement.
        if (isNative) {
            if (placement.equals("vpn_startup_interstitial")) {
                placement2 = "vpn_startup_native";
            } else {
                placement2 = "vpn_connection_native";
            }
        } else {
            placement2 = placement;
        }
        AdManager2 adManager2 = AdManager2.INSTANCE;
        MMKV mmkv = GiftStorage.store.getMmkv();
        // The load argument is RangesKt.g applied to the stored value under d3sF8jKl (7000 when
        // absent or when the store is missing) together with 35000 and 60000.
        AdManager2.loadAd(activity, placement2, RangesKt.coerceIn(mmkv != null ? mmkv.decodeInt("d3sF8jKl", 7000) : 7000, 35000L, 60000L), isNative, true, canShowAds, onOverwritingUnwantedAllowed, new InterstitialResultCallback(onAllAdsCompleted, z, onInterstitialShown, onShown, onClosedWithConnect, onClosedWithoutConnect));
    }

    public final void onConnectClick(CancelCallback setActivePref, SupplierFn bootstrapReady, SupplierFn onShownWithConnect, SupplierFn onClosedWithConnect, SupplierFn onClosedWithoutConnect, SupplierFn fallback) {
        PreferenceStore preferenceStore = ConfigStore.prefs;
        PreferenceStore prefs = ConfigStore.prefs;
        MMKV mmkv = prefs.getMmkv();
        // A missing store counts as the flag being off, so the ActivityConsentTask is launched. It
        // runs only for a live activity that is a j32.
        if (mmkv != null ? !mmkv.decodeBool("F1nZ7l3V", false) : true) {
            Activity activity = (Activity) this.activityRef.get();
            if (activity != null) {
                AdManager2 adManager2 = AdManager2.INSTANCE;
                LifecycleOwner lifecycleOwner = null;
                if (activity instanceof LifecycleOwner) {
                    lifecycleOwner = (LifecycleOwner) activity;
                }
                if (lifecycleOwner != null) {
                    CoroutineLauncher.launch(AppServices.scope(lifecycleOwner), null, null, new ActivityConsentTask(activity, null, (byte) 0), 3);
                }
            }
        }
        // Runs on every path, before any ad is loaded.
        setActivePref.invoke(3);
        MMKV mmkv1 = prefs.getMmkv();
        boolean req = mmkv1 != null ? mmkv1.decodeBool("P5kQ2w8M", false) : false;
        int defaultTimeout = 7000;
        // With both flags on, the connect-click interstitial is loaded and ConnectClickFallback,
        // holding all the later callbacks, is handed to its completion callback. Without an
        // activity it runs right away.
        if (req) {
            MMKV mmkv2 = prefs.getMmkv();
            if (mmkv2 != null ? mmkv2.decodeBool("F1nZ7l3V", false) : false) {
                ConnectClickFallback retry = new ConnectClickFallback(setActivePref, this, bootstrapReady, onShownWithConnect, onClosedWithConnect, onClosedWithoutConnect, fallback);
                Activity activity2 = (Activity) this.activityRef.get();
                if (activity2 == null) {
                    retry.invoke();
                    return;
                }
                MMKV mmkv3 = GiftStorage.store.getMmkv();
                AdManager2.loadAd(activity2, "vpn_connect_click_interstitial", RangesKt.coerceIn(mmkv3 != null ? mmkv3.decodeInt("d3sF8jKl", 7000) : defaultTimeout, 35000L, 60000L), false, true, null, null, new AdCompletionCallback(retry, activity2, (byte) 1));
                return;
            }
        }
        MMKV mmkv2 = prefs.getMmkv();
        // This point is reached when either flag is off. This branch covers P5kQ2w8M on with
        // F1nZ7l3V off, where the load completes into bootstrapReady.
        if (mmkv2 != null ? mmkv2.decodeBool("P5kQ2w8M", false) : false) {
            Activity activity3 = (Activity) this.activityRef.get();
            if (activity3 == null) {
                bootstrapReady.invoke();
                return;
            }
            MMKV mmkv3 = GiftStorage.store.getMmkv();
            AdManager2.loadAd(activity3, "vpn_connect_click_interstitial", RangesKt.coerceIn(mmkv3 != null ? mmkv3.decodeInt("d3sF8jKl", 7000) : defaultTimeout, 35000L, 60000L), false, true, null, null, new AdCompletionCallback(bootstrapReady, activity3, (byte) 1));
            return;
        }
        MMKV mmkv3 = prefs.getMmkv();
        // With only F1nZ7l3V on, the connection interstitial runs with bootstrapReady as
        // onAllAdsCompleted. With neither flag on, bootstrapReady runs directly and every
        // interstitial is skipped.
        if (mmkv3 != null ? mmkv3.decodeBool("F1nZ7l3V", false) : false) {
            showConnectionInterstitial(bootstrapReady, onShownWithConnect, onClosedWithConnect, onClosedWithoutConnect, fallback, null);
            return;
        }
        bootstrapReady.invoke();
    }

    public final void showExtensionRewarded(Activity activity) {
        // The flags flip before the request, so a second call made while this one is pending does
        // nothing.
        if (this.pendingReward && !this.rewardShowing) {
            this.rewardShowing = true;
            this.pendingReward = false;
            this.rewarded = false;
            List list = CollectionsKt.toList(this.listeners);
            AdManager2 adManager2 = AdManager2.INSTANCE;
            // Both callbacks get the same listener list, taken when the show began.
            AdManager2.requestAd(activity, "vpn_extension_rewarded", new RewardedResultCallback(list, this, (byte) 0), new AdCompletionCallback(this, list, (byte) 2));
        }
    }
}
