/*
 * Immutable value for an HTTP request: url, body, headers and timeout in milliseconds, compared
 * and hashed field by field.
 */
package unnamed;

import java.util.Map;

public final class HttpRequest {
    public final String body;
    public final Map headers;
    public final String url;
    public final int timeoutMillis;

    public HttpRequest(String url, String body, Map headers, int timeoutMillis) {
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof HttpRequest) {
                HttpRequest other = (HttpRequest) o;
                // url, body and headers are dereferenced directly here and in hashCode, so all
                // three must be non-null.
                if (url.equals(other.url) && body.equals(other.body) && headers.equals(other.headers) && timeoutMillis == other.timeoutMillis) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds url, body, headers and timeout in that order, multiplying by 31 between steps;
        // MiscUtils.combineStringHash mixes in the body.
        int f = MiscUtils.combineStringHash(url.hashCode() * 31, body, 31);
        int i = (headers.hashCode() + f) * 31;
        return Integer.hashCode(timeoutMillis) + i;
    }

    @Override
    public final String toString() {
        StringBuilder builder = MiscUtils.buildFive("InHouseHttpRequest(url=", url, ", body=", body, ", headers=");
        builder.append(headers);
        builder.append(", timeoutMillis=");
        builder.append(timeoutMillis);
        builder.append(")");
        return builder.toString();
    }
}
