/*
 * Receives callbacks for lifecycle state changes, one method per transition.
 * (The transitions are those of a rewarded ad: loaded, failed to load, reward earned, closed,
 * and no ad available.)
 */
package unnamed;

public interface StateListener {
    void onRewardAdFailedToLoad();

    void onRewardAdLoaded();

    void onUserEarnedReward();

    void onRewardAdClosed();

    void onRewardAdUnavailable();
}
