/* A port that came with a web message from a page, as the WebView's boundary object. */
package unnamed;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public final class WebMessagePortHolder {
    public WebMessagePortBoundaryInterface port;
}
