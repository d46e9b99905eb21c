/*
 * Completion callbacks of VpnAdManager's ad requests, chosen by kind. Kind 1 ends an interstitial
 * attempt by running the next step whatever the outcome. Kind 2 ends a rewarded extension show:
 * the manager may show again, and the listeners taken when the show began and still registered
 * hear that the ad closed.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdCompletionCallback implements Function1<Object, Unit> {
    public final byte kind;
    public final Object first;
    public final Object second;

    public AdCompletionCallback(SupplierFn next, Activity activity, byte kind) {
        this.first = next;
        this.second = activity;
        this.kind = kind;
    }

    public AdCompletionCallback(VpnAdManager manager, List listeners, byte kind) {
        this.first = manager;
        this.second = listeners;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object result) {
        if (kind == 2) {
            VpnAdManager manager = (VpnAdManager) first;
            manager.rewardShowing = false;
            if (Boolean.TRUE.equals(result)) {
                manager.rewardGranted = true;
            }
            for (StateListener listener : (List<StateListener>) second) {
                if (manager.listeners.contains(listener)) {
                    listener.onRewardAdClosed();
                }
            }
        } else {
            ((SupplierFn) first).invoke();
        }
        return Unit.INSTANCE;
    }
}
