/*
 * Value wrapper around a non-null BufferBuilder, compared and hashed by that result.
 */
package unnamed;

public final class WaitResult implements AwaitState {
    public final BufferBuilder result;

    public WaitResult(BufferBuilder result) {
        // Null is rejected here, so hashCode and toString never meet a null result.
        if (result == null) {
            throw new NullPointerException();
        }
        this.result = result;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof WaitResult)) {
            return false;
        } else {
            WaitResult wait = (WaitResult)obj;
            // Equality goes through HeaderBuilder.areEqual, while hashCode uses the result's own
            // hashCode.
            if (!HeaderBuilder.areEqual(this.result, wait.result)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final int hashCode() {
        return this.result.hashCode();
    }

    public final String toString() {
        return "Wait(result=" + this.result + ")";
    }
}
