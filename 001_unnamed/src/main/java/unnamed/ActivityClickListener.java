/*
 * Clicks on RewardAdActivity, chosen by kind: 0 is the back button (back to the main screen), 1 the
 * "get more hours" button, which starts a fresh rewarded flow: the button gives way to the progress
 * animation, and the extension ad is shown when one is pending or loaded (and then shown) otherwise.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import app.evdetec.free.ui.activities.RewardAdActivity;

import java.lang.ref.WeakReference;

public final class ActivityClickListener implements View.OnClickListener {
    public final RewardAdActivity activity;
    public final byte kind;

    public ActivityClickListener(RewardAdActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ItemList2.closeActivity(activity);
            return;
        }
        // Hidden and non-clickable first, so repeated taps cannot start a second ad.
        activity.showRewardButton.setVisibility(View.GONE);
        activity.showRewardButton.setClickable(false);
        activity.rewardProgress.setVisibility(View.VISIBLE);
        activity.validationState = new ValidationState();
        activity.uiReady = false;
        activity.rewardFailed = false;
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "clicked");
        AppServices.analytics().logEvent("reward_ad", bundle);
        VpnAdManager ads = VpnAdManager.getInstance();
        ads.activityRef = new WeakReference(activity);
        if (ads.pendingReward) {
            ads.showExtensionRewarded(activity);
        } else {
            ads.launchAdLoad(activity);
        }
    }
}
