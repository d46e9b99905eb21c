/*
 * One HTTP request made by TokenProofStore.createRequest over an opened connection: start() runs
 * it on the executor, which sends the given response's headers and the payload (as a POST when
 * there is one), and the callback learns on the main thread, through the shared handler, whether
 * the server answered with a 2xx status.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executor;

public final class HttpRequestTask implements Runnable {
    public final HttpURLConnection connection;
    public final String payload;
    public final HttpResponse response;
    public final RequestCallback callback;
    public final SharedHandler handler;
    public final Executor executor;

    public HttpRequestTask(HttpURLConnection connection, String payload, HttpResponse response, RequestCallback callback, SharedHandler handler, Executor executor) {
        this.connection = connection;
        this.payload = payload;
        this.response = response;
        this.callback = callback;
        this.handler = handler;
        this.executor = executor;
    }

    public void start() {
        executor.execute(this);
    }

    @Override
    public void run() {
        boolean ok = false;
        try {
            if (response != null && response.headers != null) {
                for (Map.Entry<String, String> header : response.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (payload != null) {
                byte[] body = payload.getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            ok = code >= 200 && code < 300;
        } catch (IOException e) {
            Log.e("HttpRequest", "Http request failed.", e);
        } finally {
            connection.disconnect();
        }
        boolean success = ok;
        handler.get().post(() -> callback.accept(success));
    }
}
