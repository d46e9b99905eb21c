/*
 * Immutable value pairing a reward amount with a reward type, validated once in the constructor.
 * Equality, hashing and the text form all use both fields, so two rewards match only when amount
 * and type both match.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
The reward granted for an ad.
@property type : The type of the reward; must not be blank.
@property amount : The number representing the amount of reward that the user will be given.
 */
public final class AdReward {

    public final long amount;

    public final String type;

    public AdReward(long amount, String type) {
        // getClass() makes a null type fail with NullPointerException before any field is
        // assigned.
        type.getClass();
        this.amount = amount;
        this.type = type;
        // Validation runs after the fields are set. An amount of 0 or any negative value is
        // rejected, so 1 is the smallest accepted amount.
        if (amount <= 0) {
            throw new IllegalArgumentException("Reward amount must be positive");
        }
        if (kotlin.text.StringsKt.isBlank(type)) {
            throw new IllegalArgumentException("Reward type must not be blank");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AdReward)) return false;
        AdReward adReward = (AdReward) obj;
        if (this.amount != adReward.amount) return false;
        if (!Intrinsics.areEqual(this.type, adReward.type)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Result is 31 * hash(amount) + hash(type), built from the same fields equals compares.
        int result = Long.hashCode(amount);
        return type.hashCode() + (result * 31);
    }

    @Override
    public final String toString() {
        return "AdReward(amount=" + amount + ", type=" + type + ")";
    }
}
