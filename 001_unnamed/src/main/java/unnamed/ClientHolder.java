/* Holds the client of a signed-in account's service connection. */
package unnamed;

public final class ClientHolder {
    public final ServiceClient client;

    public ClientHolder(ServiceClient client) {
        this.client = client;
    }
}
