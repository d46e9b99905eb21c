/* Told when the app gains or loses focus. */
package unnamed;

public interface FocusObserver {
    void onFocusChanged(boolean focused);
}
