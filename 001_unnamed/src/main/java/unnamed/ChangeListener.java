/*
 * Callback told about a change, receiving the sender as another ChangeListener.
 */
package unnamed;

public interface ChangeListener {
    void notifyChanged(ChangeListener sender);
}
