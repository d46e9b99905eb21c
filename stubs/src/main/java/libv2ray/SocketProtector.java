/* Stand-in for the V2Ray core's socket-protection callback (libv2ray, not served): the engine
 * asks it to keep an outbound socket, given by its file descriptor, outside the VPN tunnel. */
package libv2ray;

public interface SocketProtector {
    boolean protect(long fd);
}
