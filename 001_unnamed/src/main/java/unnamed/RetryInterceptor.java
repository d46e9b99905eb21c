/*
 * Retries an API request that failed with an I/O error, up to two more times, unless the call was
 * cancelled. HTTP error answers are returned as they are.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {
    private static final int MAX_ATTEMPTS = 3;

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException last = null;
        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            if (chain.call().isCanceled()) {
                break;
            }
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                last = e;
            }
        }
        throw last != null ? last : new IOException("Canceled");
    }
}
