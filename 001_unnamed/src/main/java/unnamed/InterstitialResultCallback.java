/*
 * Ends a connection interstitial attempt. A shown ad that was closed runs onShown, then the closed
 * callback that matches whether a VPN session was active, then onAllAdsCompleted; any attempt that
 * showed nothing runs onInterstitialShown, the same path showInterstitial takes without an activity.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InterstitialResultCallback implements Function1<Object, Unit> {
    public final SupplierFn onAllAdsCompleted;
    public final boolean sessionActive;
    public final SupplierFn onInterstitialShown;
    public final SupplierFn onShown;
    public final SupplierFn onClosedWithConnect;
    public final SupplierFn onClosedWithoutConnect;

    public InterstitialResultCallback(SupplierFn onAllAdsCompleted, boolean sessionActive, SupplierFn onInterstitialShown,
            SupplierFn onShown, SupplierFn onClosedWithConnect, SupplierFn onClosedWithoutConnect) {
        this.onAllAdsCompleted = onAllAdsCompleted;
        this.sessionActive = sessionActive;
        this.onInterstitialShown = onInterstitialShown;
        this.onShown = onShown;
        this.onClosedWithConnect = onClosedWithConnect;
        this.onClosedWithoutConnect = onClosedWithoutConnect;
    }

    @Override
    public Unit invoke(Object outcome) {
        if (outcome == AdOutcome.Closed.INSTANCE) {
            onShown.invoke();
            if (sessionActive) {
                onClosedWithConnect.invoke();
            } else {
                onClosedWithoutConnect.invoke();
            }
            onAllAdsCompleted.invoke();
        } else {
            onInterstitialShown.invoke();
        }
        return Unit.INSTANCE;
    }
}
