/* A reward the user earned: amount and type. */
package unnamed;

public final class RewardInfo {
    public final int amount;
    public final String type;

    public RewardInfo(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }
}
