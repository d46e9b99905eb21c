/*
 * Lifecycle callbacks matching those of an activity, plus onInit, for an Entry implementation.
 */
package unnamed;

/**
 * ActivityLifecycle — Interface de ciclo de vida de activities.
 */
public interface ActivityLifecycle extends Entry {

    void onInit();

    void onCreate();

    void onStart();

    void onRestart();

    void onDestroy();

    void onPause();

    void onResume();

    void onStop();
}
