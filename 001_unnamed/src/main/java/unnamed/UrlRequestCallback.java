/* Told the progress of a URL request. */
package unnamed;

import java.io.IOException;

/**
 * Receives a request's events: the response starting, each finished read with its buffer, and the
 * final success or failure, each given the request it concerns.
 */
public interface UrlRequestCallback {
    void onResponseStarted(JavaUrlRequest request, UrlResponseInfo info);

    void onFailed(JavaUrlRequest request, IOException error);

    void onReadCompleted(JavaUrlRequest request, UrlResponseInfo info, java.nio.ByteBuffer buffer);

    void onSucceeded(JavaUrlRequest request, UrlResponseInfo info);
}
