/* Checks that a URL can be fetched over HTTPS: it parses, its scheme is https and it names a host. */
package unnamed;

import java.net.URI;

public final class UrlValidator {
    private UrlValidator() {
    }

    public static boolean isValid(String url) {
        if (url == null) {
            return false;
        }
        try {
            URI uri = new URI(url);
            return "https".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null && !uri.getHost().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
