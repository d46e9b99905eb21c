/* App-side peer of a page's reply proxy for the ad measurement (OMID) bridge: answers go back through the proxy. */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class OmidPeer {
    public final JsReplyProxyBoundaryInterface replyProxy;

    public OmidPeer(JsReplyProxyBoundaryInterface replyProxy) {
        this.replyProxy = replyProxy;
    }

    public final void reply(String message) {
        replyProxy.postMessage(message);
    }
}
