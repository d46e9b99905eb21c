/* Stand-in for the WebView support library's isomorphic object boundary interface (not served): the app-side peer of a WebView object. */
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> creator);
}
