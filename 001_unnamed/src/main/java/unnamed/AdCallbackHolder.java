/*
 * Shared state of a callback host: a handler for posted steps, the popup entries it walks, and
 * whether the WebView user agent is fetched before ads initialize.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class AdCallbackHolder {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList entries = new ArrayList();
    public boolean prefetchUserAgent;
}
