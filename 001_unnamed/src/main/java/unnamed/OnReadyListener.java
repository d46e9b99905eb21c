/* Told once the ads and app services are ready, so work that waited for them can run. */
package unnamed;

public interface OnReadyListener {
    void onReady();
}
