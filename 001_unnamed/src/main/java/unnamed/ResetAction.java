/* Resets a pending state. */
package unnamed;

public interface ResetAction {
    void reset();
}
