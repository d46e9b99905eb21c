/*
 * Result status carrying the AdError of a failed attempt. Equality and hashing delegate to that
 * error, so two failures holding equal errors compare equal, and the text form reads
 * Failed(failure=...).
 * It is also the timeout outcome handed to TimedSession.finish (formerly FailedResult.2.java:
 * "Timeout outcome that carries the failure error, with equality, hash code and text all based on
 * that single field."), and the failed value of a result, holding the Throwable that ResultWrapper
 * and ResultUnwrapper read back as exception.
 */
package unnamed;

import java.io.Serializable;

public final class FailedResult implements ResultStatus, TimeoutResult, Serializable {
    public final AdError failure;
    /** Set for the failed value of a result; null for an ad failure. */
    public final Throwable exception;

    public FailedResult(AdError adError) {
        this.failure = adError;
        this.exception = null;
    }

    public FailedResult(Throwable exception) {
        this.failure = null;
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FailedResult) {
            FailedResult that = (FailedResult) obj;
            // Compares failures through HeaderBuilder.equal, so two results match when their errors
            // are equal, even if they are different objects.
            return HeaderBuilder.equal(this.failure, that.failure) && HeaderBuilder.equal(this.exception, that.exception);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.failure != null ? this.failure.hashCode() : this.exception != null ? this.exception.hashCode() : 0;
    }

    @Override
    public final String toString() {
        if (this.failure == null && this.exception != null) {
            return "Failure(" + this.exception + ")";
        }
        return "Failed(failure=" + this.failure + ")";
    }
}
