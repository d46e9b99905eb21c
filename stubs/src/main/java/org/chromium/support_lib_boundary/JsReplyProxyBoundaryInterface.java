/* Stand-in for the WebView support library's JS reply proxy boundary interface (not served): answers a page's message. */
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
    void postMessage(String message);
}
