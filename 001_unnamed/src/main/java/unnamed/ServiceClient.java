/* A client of a remote service, as kept by a ClientHolder. */
package unnamed;

public interface ServiceClient {
}
