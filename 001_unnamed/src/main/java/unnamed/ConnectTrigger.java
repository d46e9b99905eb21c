/*
 * Where a connect request came from. The code is what is stored under "scenario" while the VPN
 * permission is asked for, so the launcher can go on with the same trigger afterwards.
 */
package unnamed;

public enum ConnectTrigger {
    NONE((byte) 0),
    CONNECT_AT_SPLASH_INTERNALLY((byte) 1),
    CONNECT_AT_SPLASH((byte) 2),
    CONNECT_AT_HOME((byte) 3),
    RECONNECT_AT_HOME_TO_REAL((byte) 4),
    CONVERT_TO_PERMANENT((byte) 5),
    CONNECT_AT_SERVERS_LIST((byte) 6);

    public final byte code;

    ConnectTrigger(byte code) {
        this.code = code;
    }
}
