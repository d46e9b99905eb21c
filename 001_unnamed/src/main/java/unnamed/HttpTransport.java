/* Blocking JSON POST over HTTPS for the in-house ad client; plain http only to a server on this machine. */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * Sends one JSON POST and waits for the reply. It checks the URL with Urls.isValid, writes the
 * body, and reads whichever stream carries the answer, within a size limit. It then packs the
 * status, the body text and the first value of each header into an HttpResponse. The connection is
 * disconnected on every path, including exceptions. Non-2xx replies are returned rather than
 * thrown. An oversized reply throws IllegalArgumentException.
 */
public class HttpTransport {
    /** Replies longer than this many characters are rejected. */
    static final int MAX_BODY = 262144;

    public final Context context;

    public HttpTransport(Context context) {
        this.context = context;
    }

    public HttpResponse send(HttpRequest request) throws IOException {
        // A malformed URL fails here with MalformedURLException, before the validity check runs.
        URL url = new URL(request.url);
        if (!Urls.isValid(request.url)) {
            throw new IllegalStateException("HTTPS is required");
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("POST");
            // One value bounds both connecting and each read.
            conn.setConnectTimeout(request.timeoutMillis);
            conn.setReadTimeout(request.timeoutMillis);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json");
            // The caller's headers are set after the defaults, so they replace Content-Type or
            // Accept when they use the same name.
            for (Object o : request.headers.entrySet()) {
                Map.Entry header = (Map.Entry) o;
                conn.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // The error stream lets a non-2xx reply's body be read too. It can be null, and the
            // body then stays "".
            InputStream in = code >= 200 && code < 300 ? conn.getInputStream() : conn.getErrorStream();
            String text = "";
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = stream.read(chunk)) != -1) {
                        buffer.write(chunk, 0, n);
                        // The byte cap, 4 × 262144 = 1,048,576, stops reading early.
                        if (buffer.size() > MAX_BODY * 4) {
                            throw new IllegalArgumentException("Response is too large");
                        }
                    }
                    text = buffer.toString(StandardCharsets.UTF_8.name());
                }
                // The character count is checked as well. For example, 600,000 bytes of ASCII pass
                // the byte cap but give 600,000 characters, which is over 262144, so the reply is
                // rejected.
                if (text.length() > MAX_BODY) {
                    throw new IllegalArgumentException("Response is too large");
                }
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, which is skipped.
                if (field.getKey() != null && field.getValue() != null && !field.getValue().isEmpty()) {
                    headers.put(field.getKey(), field.getValue().get(0));
                }
            }
            return new HttpResponse(code, text, headers);
        } finally {
            conn.disconnect();
        }
    }
}
