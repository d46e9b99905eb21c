package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps either a success value or a FailedResult. Equality and hashing follow the wrapped value,
 * and toString prints failures in their own form and anything else as Success(value).
 */
public final class ResultWrapper implements Serializable {
    public final Object value;

    public ResultWrapper(Object v) {
        this.value = v;
    }

    /**
     * Works on a raw, unwrapped value: a FailedResult yields its exception, and anything else,
     * including null or a plain string, yields null.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof FailedResult) {
             return ((FailedResult) obj).exception;
        }
        if (obj instanceof FailureResult) {
            return ((FailureResult) obj).exception;
        }
        return null;
    }

    public boolean equals(Object obj) {
        return (obj instanceof ResultWrapper) && Intrinsics.areEqual(this.value, ((ResultWrapper) obj).value);
    }

    public int hashCode() {
        Object obj = this.value;
        // A null value hashes to 0.
        return obj == null ? 0 : obj.hashCode();
    }

    public String toString() {
        if (this.value instanceof FailedResult) {
            return ((FailedResult)this.value).toString();
        }
        return "Success(" + this.value + ")";
    }
}
