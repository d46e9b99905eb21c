/* Writes a request body to the connection, then has the headers read. */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

/**
 * Sends a request body over an HttpURLConnection. start sets the streaming mode from the
 * provider's length, connects, writes the body, closes the stream, then posts the header-reading
 * step through the request. The request's status field is updated as this goes on. Any IOException
 * goes to the request's fail method rather than to the caller.
 */
public final class UploadStream {
    public final JavaUrlRequest request;
    public final Executor executor;
    public final RequestExecutor requestExecutor;
    public final HttpURLConnection connection;
    public final UploadProvider provider;

    public UploadStream(JavaUrlRequest request, Executor executor, RequestExecutor requestExecutor, HttpURLConnection connection,
            UploadProvider provider) {
        this.request = request;
        this.executor = executor;
        this.requestExecutor = requestExecutor;
        this.connection = connection;
        this.provider = provider;
    }

    public void post(Runnable step, String name) {
        this.requestExecutor.run(step);
    }

    /** Sends the body; firstAttempt is false when the body is sent again after a redirect. */
    public void start(boolean firstAttempt) {
        try {
            long length = this.provider.getLength();
            this.connection.setDoOutput(true);
            // A known length, zero included, streams with a fixed Content-Length; -1 means the
            // length is unknown, so the body is sent in 8192-byte chunks.
            if (length >= 0) {
                this.connection.setFixedLengthStreamingMode(length);
            } else {
                this.connection.setChunkedStreamingMode(8192);
            }
            this.request.status = 10;
            this.connection.connect();
            this.request.status = 13;
            OutputStream out = this.connection.getOutputStream();
            try {
                this.provider.writeTo(out);
            } finally {
                // Closed even when writeTo throws; that IOException then reaches fail below.
                out.close();
            }
            this.request.post(new TaggedTask(this.request, (byte) 5), "fireGetHeaders");
        } catch (IOException e) {
            this.request.fail(e);
        }
    }
}
