/* Stand-in for the WebView support library's start-up config boundary interface (not served). */
package org.chromium.support_lib_boundary;

import java.util.Set;
import java.util.concurrent.Executor;

public interface WebViewStartUpConfigBoundaryInterface {
    Executor getBackgroundExecutor();

    Set<String> getProfileNamesToLoad();

    boolean shouldRunUiThreadStartUpTasks();
}
