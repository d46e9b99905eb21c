/* Receives the outcome of a rewarded gift ad: paid out or not. */
package unnamed;

public interface OutputHolder {
    void onRewarded();

    void onFailed();
}
