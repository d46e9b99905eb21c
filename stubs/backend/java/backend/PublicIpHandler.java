/* Public-IP lookup of the backend replacement: tells the caller the address its request came from. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Serves under the context it is registered at (e.g. "/ip"), in the two formats the app's
 * PublicIpLookup reads:
 * GET ip?format=json   {"ip":"203.0.113.7"}
 * GET ip               203.0.113.7 (plain text, one line)
 * Other methods get 405. No caching, no redirects.
 */
public class PublicIpHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", "GET");
                send(exchange, 405, "text/plain; charset=utf-8", "method not allowed\n");
                return;
            }
            InetAddress caller = exchange.getRemoteAddress().getAddress();
            String address = caller.getHostAddress();
            int zone = address.indexOf('%');
            if (zone >= 0) {
                address = address.substring(0, zone);
            }
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null && ("&" + query + "&").contains("&format=json&")) {
                send(exchange, 200, "application/json; charset=utf-8", "{\"ip\":\"" + address + "\"}");
            } else {
                send(exchange, 200, "text/plain; charset=utf-8", address + "\n");
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        Http.send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }
}
