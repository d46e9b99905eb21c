/*
 * State of a handover from another VPN app: 1 IDLE, 2 REQUESTING (the VPN permission is being
 * asked for), 3 WAITING (permission granted, waiting for the other VPN to go down before deadline)
 * and 4 BLOCKED (the other VPN is still up).
 */
package unnamed;

public final class ConnectionState2 {
    public int state;
    /** elapsedRealtime by which the other VPN must be gone while WAITING. */
    public long deadline;

    /** True while a switch is under way (REQUESTING or WAITING). */
    public final boolean isSwitching() {
        return state == 2 || state == 3;
    }
}
