/* Outcome of a discovery probe as recorded with native diagnostics events; NONE when an event has no outcome. */
package unnamed;

public enum FailureMode {
    NONE,
    SUCCESS,
    FAILURE,
    DEADLINE,
    LOCAL_ERROR,
    IMPORT,
    CANCELLED,
    OTHER
}
