/* URL helpers of the in-house ad client. */
package unnamed;

import java.net.URI;

public final class Urls {
    private Urls() {
    }

    /** Joins a base URL and a relative path with exactly one slash between them. */
    public static String join(String base, String path) {
        String trimmed = base;
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        String relative = path;
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        return trimmed + "/" + relative;
    }

    /**
     * An absolute https URL with a host and no user info, as the bootstrap config demands of its own URLs.
     * Plain http is accepted only for a server on this machine (loopback), such as the local backend.
     */
    public static boolean isValid(String url) {
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if (host == null || uri.getUserInfo() != null) {
                return false;
            }
            return "https".equals(uri.getScheme()) || "http".equals(uri.getScheme()) && isLoopback(host);
        } catch (Exception e) {
            return false;
        }
    }

    /** localhost, 127.x.x.x or ::1; names are not resolved. */
    public static boolean isLoopback(String host) {
        String h = host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
        return h.equalsIgnoreCase("localhost") || h.startsWith("127.") || h.equals("::1") || h.equals("0:0:0:0:0:0:0:1");
    }
}
