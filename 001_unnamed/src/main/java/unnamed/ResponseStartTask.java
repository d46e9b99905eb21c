/* Reports that a request's response has started. */
package unnamed;

public final class ResponseStartTask {
    public final JavaUrlRequest request;
    public final UrlRequestCallback callback;

    public ResponseStartTask(JavaUrlRequest request, UrlRequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }
}
