/* Outcome handed to TimedSession.finish; FailedResult is the failed form. */
package unnamed;

public interface TimeoutResult {
}
