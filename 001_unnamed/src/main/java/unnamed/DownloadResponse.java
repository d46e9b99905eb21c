/*
 * The outcome of a CallHandle that reached the server: the raw HTTP response, the converted body
 * of a successful response, and the unread error body of an unsuccessful one.
 */
package unnamed;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadResponse {
    public final Response rawResponse;
    public final Object body;
    public final ResponseBody errorBody;

    public DownloadResponse(Response rawResponse, Object body, ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }
}
