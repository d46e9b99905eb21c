/* The server and server group the ads are currently selected for; both null when none. */
package unnamed;

public final class Selection {
    public String node;
    public String group;
}
