/*
 * Contract for objects that can be invalidated and can hand out their state.
 */
package unnamed;

public interface Resettable {
    void invalidate();

    Object copyState();
}
