/* A service client that can drop its connection, giving the reason. */
package unnamed;

public interface ClientConnection extends ServiceClient {
    void disconnect(String reason);
}
