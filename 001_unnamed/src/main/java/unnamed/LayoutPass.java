/* Places option items and then lays them out; computeLayout reports whether the layout changed. */
package unnamed;

public interface LayoutPass {
    void placeNode(long id, RenderBuffer buffer, boolean active);

    boolean computeLayout(OptionQuery query, boolean force);
}
