/*
 * Timeout outcome that carries the failure error, with equality, hash code and text all based on
 * that single field.
 */
package unnamed;

public final class FailedResult implements TimeoutResult {
	public final AdError failure;

	public FailedResult(AdError failure) {
		this.failure = failure;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof FailedResult)) {
			return false;
		}
		FailedResult that = (FailedResult) other;
		// Compares failures through HeaderBuilder.equal, so two results match when their errors
		// are equal, even if they are different objects.
		if (!HeaderBuilder.equal(failure, that.failure)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return failure.hashCode();
	}

	@Override
	public final String toString() {
		return "Failed(failure=" + failure + ")";
	}
}
