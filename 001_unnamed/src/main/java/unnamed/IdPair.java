/*
 * Immutable value holding two IdChain values and a request UUID. Equality and hashing cover all
 * three fields, but the text form shows only the primary chain.
 */
package unnamed;

import android.text.TextUtils;

import java.util.UUID;

public final class IdPair {
    public final IdChain primary;
    public final IdChain secondary;
    public final UUID requestId;

    public IdPair(IdChain primary, IdChain secondary, UUID requestId) {
        this.primary = primary;
        this.secondary = secondary;
        this.requestId = requestId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof IdPair) {
            IdPair idPair = (IdPair) obj;
            if (this.primary.equals(idPair.primary) && this.secondary.equals(idPair.secondary) && this.requestId.equals(idPair.requestId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is folded in turn, XOR and then multiply by 1000003, so swapping
        // primary and secondary gives a different result.
        return ((((((this.primary.hashCode() ^ 1000003) * 1000003) ^ this.secondary.hashCode()) * 1000003) ^ this.requestId.hashCode()) * 1000003);
    }

    @Override
    public final String toString() {
        // Joins the elements of primary with arrows, for example a -> b -> c. secondary and
        // requestId are left out of the text.
        return TextUtils.join(" -> ", this.primary);
    }
}
