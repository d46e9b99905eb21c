/*
 * A URL request run over HttpURLConnection. state: 0 new, 1 headers read, 4 response started,
 * 6 failed, 8 cancelled. status tracks the connection step (10 connecting, 13 connected). Steps
 * are posted to executor by name; a failing step fails the request once.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class JavaUrlRequest implements FailableRequest {
    public final AtomicInteger state = new AtomicInteger();
    public final UrlEngine engine;
    public final UrlRequestCallback callback;
    public final Executor executor;
    public final RequestExecutor requestExecutor;
    public final TreeMap headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    public final List<String> urlChain = new ArrayList<>();
    public final String userAgent;
    public String method = "GET";
    public String currentUrl;
    public long networkHandle = -1L;
    public HttpURLConnection connection;
    public UploadProvider uploadProvider;
    public UploadStream uploadStream;
    public UrlResponseInfo responseInfo;
    /** The response body being read (state 5 while reading, 7 once read to the end). */
    public java.nio.channels.ReadableByteChannel responseChannel;
    public int readCount;
    public volatile int status;

    public JavaUrlRequest(UrlEngine engine, String url, String userAgent, UrlRequestCallback callback, Executor executor,
            RequestExecutor requestExecutor) {
        this.engine = engine;
        this.currentUrl = url;
        this.urlChain.add(url);
        this.userAgent = userAgent;
        this.callback = callback;
        this.executor = executor;
        this.requestExecutor = requestExecutor;
    }

    /** Runs a named step on the request's executor. */
    public void post(Runnable step, String name) {
        this.executor.execute(step);
    }

    /** Reads status and headers; state goes from 0 to 1. */
    public void readHeaders() throws IOException {
        int code = this.connection.getResponseCode();
        Map<String, List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> entry : this.connection.getHeaderFields().entrySet()) {
            if (entry.getKey() != null) {
                fields.put(entry.getKey(), entry.getValue());
            }
        }
        this.responseInfo = new UrlResponseInfo(new ArrayList<>(this.urlChain), code, this.connection.getResponseMessage(), fields);
        this.state.compareAndSet(0, 1);
    }

    @Override
    public void fail(IOException error) {
        int previous = this.state.getAndSet(6);
        if (previous == 6 || previous == 8) {
            return;
        }
        if (this.connection != null) {
            this.connection.disconnect();
        }
        this.callback.onFailed(this, error);
    }
}
