/* Applies a setting to a WebView's settings. */
package unnamed;

public interface WebSettingsAction {
    void disableFavicons();
}
