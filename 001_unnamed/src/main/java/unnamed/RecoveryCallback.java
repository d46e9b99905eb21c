/* Told once how an open VPN recovery ended: true when the connection came back, false when it failed. */
package unnamed;

public interface RecoveryCallback {
    void accept(boolean recovered);
}
