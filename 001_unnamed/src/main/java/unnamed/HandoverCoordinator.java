/*
 * Gift tiers earned with rewarded ads on the main screen. A gift click (ClickActionListener) marks
 * the coordinator loading and runs GiftRewardAction, which shows the tier's rewarded ad and
 * reports here: a reward starts the server reward check, retried by MultiTypeHolder and
 * DelayedRetry until it is verified, still pending after three attempts, or refused; a failed ad
 * just ends the loading state. validationState is the current check; late answers for an older
 * one are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class HandoverCoordinator implements OutputHolder {
    public final AppState appState;
    public final ConnectionController connection;
    public final VpnAdManager adManager;
    public final NewSchoolActivity activity;
    /* The main screen's callback for gift state changes. */
    public final Object activityCallback;
    public final ActivityRef activityRef;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /* true from the gift click until the ad ends; the gift buttons show progress meanwhile. */
    public final MutableStateFlow<Boolean> loadingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public boolean isLoading;
    public boolean isShowing;
    public boolean isRewarded;
    /* true while the server check of an earned reward runs. */
    public boolean validating;
    /* Rewards verified in this run. */
    public int rewardCount;
    public ValidationState validationState = new ValidationState();
    public CallHandle<VerificationResult> pendingRequest;

    public HandoverCoordinator(AppState appState, ConnectionController connection, VpnAdManager adManager,
            NewSchoolActivity activity, Object activityCallback) {
        this.appState = appState;
        this.connection = connection;
        this.adManager = adManager;
        this.activity = activity;
        this.activityCallback = activityCallback;
        this.activityRef = new ActivityRef(activity);
    }

    @Override
    public void onRewarded() {
        endLoading();
        ValidationState state = validationState;
        if (state.done) {
            return;
        }
        state.active = true;
        validating = true;
        requestReward(0, state);
    }

    @Override
    public void onFailed() {
        endLoading();
        validationState.done = true;
    }

    /* Asks the server whether the reward of this check was verified; attempt counts from 0. */
    public void requestReward(int attempt, ValidationState state) {
        if (activity.isDestroyed() || validationState != state || state.done) {
            return;
        }
        String authorization = appState.authorization;
        CallHandle<VerificationResult> request = ApiClient.userApi.requestReward(
                authorization != null ? authorization : "", HeaderBuilder.deviceId(), new RewardRequest(ConfigStore.token(), attempt));
        pendingRequest = request;
        request.enqueue(new MultiTypeHolder(this, state, attempt, (byte) 4));
    }

    /* The check ended without a verified reward (refused, or still pending after three attempts). */
    public void finishValidation() {
        validating = false;
        isRewarded = false;
    }

    private void endLoading() {
        isLoading = false;
        isShowing = false;
        loadingState.setValue(Boolean.FALSE);
    }
}
