/* Check state of one server entry in a probe round: waiting, being probed, passed or failed. */
package unnamed;

public enum ProbeStatus {
    PENDING,
    CHECKING,
    PASSED,
    FAILED
}
