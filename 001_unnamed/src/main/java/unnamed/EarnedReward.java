/* A reward reported by an ad. */
package unnamed;

public interface EarnedReward {
    int getAmount();

    String getType();
}
