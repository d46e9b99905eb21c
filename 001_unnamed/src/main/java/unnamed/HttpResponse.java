/* Reply of the in-house HTTP transport: status code, body text and the first value of each header. */
package unnamed;

import java.util.Map;

public final class HttpResponse {
    public final int status;
    public final String body;
    public final Map<String, String> headers;

    public HttpResponse(int status, String body, Map<String, String> headers) {
        this.status = status;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public String toString() {
        return "InHouseHttpResponse(status=" + status + ", body=" + body + ", headers=" + headers + ")";
    }
}
