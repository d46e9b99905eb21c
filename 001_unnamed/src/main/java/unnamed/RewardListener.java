/* Told about each earned reward. */
package unnamed;

public interface RewardListener {
    void invoke(RewardInfo reward);
}
