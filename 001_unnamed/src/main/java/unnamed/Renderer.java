/* How a render layer records its drawing: a RenderNode (API 29+, or reflected below) or a child view. */
package unnamed;

public interface Renderer {
}
