/* In-house ad server of the backend replacement: the bootstrap config that the app fetches at its start. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Serves under the context it is registered at (e.g. "/ads"): GET bootstrap, the stored config with
 * this server's in-house base URL and a fresh serve token (304 when the client's ETag matches the
 * config's revision). The config comes from a JSON data file (stubs/backend/data/ads.json).
 */
public class AdServerHandler implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject config;
    private final long authTokenTtlSeconds;

    public AdServerHandler(Path dataFile) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        this.config = root.getAsJsonObject("config");
        this.authTokenTtlSeconds = root.has("authTokenTtlSeconds") ? root.get("authTokenTtlSeconds").getAsLong() : 3600L;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.equals("bootstrap") && exchange.getRequestMethod().equals("GET")) {
                bootstrap(exchange);
            } else {
                send(exchange, 404, error("not_found"));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error("bad_request"));
        } finally {
            exchange.close();
        }
    }

    /** Hands out the stored config with this server's in-house base URL and a fresh serve token. */
    private void bootstrap(HttpExchange exchange) throws IOException {
        String packageName = Http.queryParam(exchange, "packageName");
        String expectedPackage = config.getAsJsonObject("application").get("packageName").getAsString();
        if (packageName != null && !packageName.equals(expectedPackage)) {
            send(exchange, 404, error("unknown_application"));
            return;
        }
        String etag = "\"" + config.get("revision").getAsString() + "\"";
        String ifNoneMatch = exchange.getRequestHeaders().getFirst("If-None-Match");
        if (etag.equals(ifNoneMatch)) {
            exchange.getResponseHeaders().set("ETag", etag);
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        JsonObject out = config.deepCopy();
        JsonObject inHouse = out.getAsJsonObject("inHouse");
        inHouse.addProperty("baseUrl", Http.baseUrl(exchange) + "/v1/");
        inHouse.addProperty("serveAuthToken", newToken());
        inHouse.addProperty("serveAuthTokenExpiresAtEpochSeconds", System.currentTimeMillis() / 1000L + authTokenTtlSeconds);
        exchange.getResponseHeaders().set("ETag", etag);
        send(exchange, 200, out);
    }

    private static JsonObject error(String code) {
        JsonObject out = new JsonObject();
        out.addProperty("error", code);
        return out;
    }

    private static String newToken() {
        byte[] bytes = new byte[18];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        Http.sendJson(exchange, status, GSON.toJson(body));
    }
}
