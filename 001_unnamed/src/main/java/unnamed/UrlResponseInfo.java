/* Status and headers of a URL request's response, with the URLs it went through. */
package unnamed;

import java.util.List;
import java.util.Map;

public final class UrlResponseInfo {
    public final List<String> urlChain;
    public final int httpStatusCode;
    public final String httpStatusText;
    public final Map<String, List<String>> headers;

    public UrlResponseInfo(List<String> urlChain, int httpStatusCode, String httpStatusText, Map<String, List<String>> headers) {
        this.urlChain = urlChain;
        this.httpStatusCode = httpStatusCode;
        this.httpStatusText = httpStatusText;
        this.headers = headers;
    }
}
