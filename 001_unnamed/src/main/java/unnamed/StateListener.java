/*
 * Receives callbacks for lifecycle state changes, one method per transition.
 */
package unnamed;

public interface StateListener {
    void onStop();

    void onStart();

    void onResume();

    void onPause();

    void onDestroy2();
}
