/*
 * URLStreamHandler that hands every connection request for a URL, with or without a proxy, to the
 * held CronetUrlRequestContext. A URL built with this handler therefore opens its connection
 * through that context.
 */
package unnamed;

import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.chromium.net.impl.CronetUrlRequestContext;

public final class CronetStreamHandler extends URLStreamHandler {
    public final CronetUrlRequestContext cronetContext;

    public CronetStreamHandler(CronetUrlRequestContext cronetUrlRequestContext) {
        this.cronetContext = cronetUrlRequestContext;
    }

    @Override
    public final URLConnection openConnection(URL url) {
        return this.cronetContext.openConnection(url);
    }

    @Override
    public final URLConnection openConnection(URL url, Proxy proxy) {
        return this.cronetContext.openConnection(url, proxy);
    }
}
