/*
 * Callback that receives both the previous and the new ObservedState on each change.
 */
package unnamed;

public interface ChangeListener2 {

    void onChanged(final ObservedState oldState, final ObservedState newState);
}
