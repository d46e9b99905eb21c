/*
 * Result status carrying the AdError of a failed attempt. Equality and hashing delegate to that
 * error, so two failures holding equal errors compare equal, and the text form reads
 * Failed(failure=...).
 */
package unnamed;

public final class FailedResult implements ResultStatus {
    public final AdError failure;

    public FailedResult(AdError adError) {
        this.failure = adError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FailedResult) {
            return this.failure.equals(((FailedResult) obj).failure);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.failure.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(failure=" + this.failure + ")";
    }
}
