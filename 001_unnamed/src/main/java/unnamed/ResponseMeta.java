/* Status and headers of a streamed response. */
package unnamed;

import java.util.Map;

public final class ResponseMeta {
    public final int statusCode;
    public final Map<String, String> headers;

    public ResponseMeta(int statusCode, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.headers = headers;
    }

    /** A header's value, looked up without regard to case; null when absent. */
    public String getHeader(String name) {
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return this.statusCode + " " + this.headers;
    }
}
