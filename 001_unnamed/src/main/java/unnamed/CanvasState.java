/* Drawing state passed to loader factories. */
package unnamed;

public interface CanvasState {
}
