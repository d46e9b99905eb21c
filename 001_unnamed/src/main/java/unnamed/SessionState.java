/*
 * Where the API calls go. The Retrofit interfaces are built against a placeholder base URL; this
 * interceptor sends every request to baseUrl instead (scheme, host and port, plus any path prefix).
 * baseUrl is set from AesDecryptor.buildDomain and moved on by ApiClient.resetSessionId; a bare
 * host is taken as https.
 */
package unnamed;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class SessionState implements Interceptor {
    public volatile String baseUrl;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String base = baseUrl;
        if (base == null || base.isEmpty()) {
            throw new IOException("No API base URL set");
        }
        HttpUrl target = HttpUrl.parse(base.contains("://") ? base : "https://" + base);
        if (target == null) {
            throw new IOException("Bad API base URL: " + base);
        }
        HttpUrl url = request.url();
        HttpUrl.Builder builder = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port());
        String prefix = target.encodedPath();
        if (prefix.length() > 1) {
            builder.encodedPath(prefix.replaceAll("/+$", "") + url.encodedPath());
        }
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }
}
