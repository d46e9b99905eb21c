/* A reward check retried after a delay with the next attempt number, chosen by kind: 3 for a gift (HandoverCoordinator), 5 for a session extension (RewardAdActivity). */
package unnamed;

import app.evdetec.free.ui.activities.RewardAdActivity;

public final class DelayedRetry implements Runnable {
    public final Object owner;
    public final int attempt;
    public final ValidationState state;
    public final byte kind;

    public DelayedRetry(Object owner, int attempt, ValidationState state, byte kind) {
        this.owner = owner;
        this.attempt = attempt;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((HandoverCoordinator) owner).requestReward(attempt + 1, state);
                return;
            case 5:
                ((RewardAdActivity) owner).requestRewardAd(attempt + 1, state);
                return;
            default:
                throw new IllegalStateException("DelayedRetry kind " + kind);
        }
    }
}
