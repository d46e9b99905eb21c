/* Creates the app-side peer of a WebView reply proxy the first time it is asked for (kind 3: an OmidPeer). */
package unnamed;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import java.util.concurrent.Callable;

public final class PeerCallback implements Callable<Object> {
    public final IsomorphicObjectBoundaryInterface proxy;
    public final byte kind;

    public PeerCallback(IsomorphicObjectBoundaryInterface proxy, byte kind) {
        this.proxy = proxy;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return new OmidPeer((JsReplyProxyBoundaryInterface) proxy);
    }
}
