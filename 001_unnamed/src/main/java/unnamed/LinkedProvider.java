/* A provider in a chain; parent is the provider it was derived from. */
package unnamed;

public class LinkedProvider {
    public final Object parent;

    public LinkedProvider(Object parent) {
        this.parent = parent;
    }
}
