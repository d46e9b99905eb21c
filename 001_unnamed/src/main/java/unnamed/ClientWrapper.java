/* Wraps a ClientHolder so TaskRunner case 24 can disconnect its client on sign-out. */
package unnamed;

public final class ClientWrapper {
    public final Object holder;

    public ClientWrapper(ClientHolder holder) {
        this.holder = holder;
    }
}
