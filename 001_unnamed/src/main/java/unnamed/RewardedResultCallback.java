/*
 * Runs when the rewarded extension ad pays out: marks the manager rewarded and tells the listeners
 * taken when the show began, if still registered, that the user earned the reward.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RewardedResultCallback implements Function0<Unit> {
    public final List listeners;
    public final VpnAdManager manager;
    public final byte kind;

    public RewardedResultCallback(List listeners, VpnAdManager manager, byte kind) {
        this.listeners = listeners;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        manager.rewarded = true;
        for (StateListener listener : (List<StateListener>) listeners) {
            if (manager.listeners.contains(listener)) {
                listener.onUserEarnedReward();
            }
        }
        return Unit.INSTANCE;
    }
}
