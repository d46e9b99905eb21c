/* Outcome of an ad attempt; FailedResult is the failed form. */
package unnamed;

public interface ResultStatus {
}
