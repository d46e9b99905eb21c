/* Kind of exception that ended native work, as recorded with native diagnostics events. */
package unnamed;

public enum TerminationReason {
    NONE,
    SECURITY,
    SOCKET,
    IO,
    REMOTE,
    STATE,
    OTHER
}
