/*
 * What the connect button and status show. The order matters: the launcher switches on the
 * ordinal (0 Disconnected, 1 Connecting, 2 Connected, 3 Disconnecting); None is the state of a
 * view that has not been given one yet.
 */
package unnamed;

public enum ConnectionState {
    Disconnected,
    Connecting,
    Connected,
    Disconnecting,
    None
}
