/* A focus owner that moves keyboard focus one step: 1 forward, 2 backward. */
package unnamed;

public interface FocusOwner {
    boolean moveFocus(int direction);
}
