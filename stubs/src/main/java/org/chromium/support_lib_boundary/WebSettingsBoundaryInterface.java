/* Stand-in for the WebView support library's settings boundary interface (not served): the settings the app changes. */
package org.chromium.support_lib_boundary;

public interface WebSettingsBoundaryInterface {
    void setDownloadFaviconsEnabled(boolean enabled);
}
