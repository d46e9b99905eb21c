/* Turns an option into render items: bind appends the items for name and detail to buffer. */
package unnamed;

public interface ViewHost {
    void bind(String name, RenderBuffer buffer, Object detail, boolean append);
}
