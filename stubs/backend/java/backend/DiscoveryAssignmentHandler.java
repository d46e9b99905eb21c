/* Worldwide discovery assignments of the backend replacement: which servers the app should probe on its network next. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * GET api/v4/user/discovery/assignment?client=1&requestId=R&adaptive=0|1&working=K1,K2
 * with a valid Bearer session token (401 otherwise) answers the app's ProbeConfig: contract 2,
 * every server of servers.json as a candidate (keys the app reported working are marked
 * "previously_working"), valid for assignmentTtlMs, timed on this server's clock. Each request id
 * keeps its assignment id, and the working lists received are kept for tests (workingReports).
 * The settings start from the session's "worldwide" object of backend.json, and every probe target
 * points at this server (its own 127.0.0.1 address and port), which answers the probe's generate_204.
 */
public class DiscoveryAssignmentHandler implements HttpHandler {
    public static final long ASSIGNMENT_TTL_MS = 15 * 60_000L;
    private static final Gson GSON = new Gson();

    private final Function<String, JsonObject> verifyBearer;
    private final JsonArray serverGroups;
    private final Map<String, String> assignmentByRequest = new ConcurrentHashMap<>();
    private final Map<String, List<String>> workingReports = new ConcurrentHashMap<>();
    private final JsonObject settings;

    /** verifyBearer gives the claims of a valid "Bearer ..." Authorization value, or null. */
    public DiscoveryAssignmentHandler(Function<String, JsonObject> verifyBearer, Path serversFile, JsonObject settings) throws IOException {
        this.verifyBearer = verifyBearer;
        this.settings = settings != null ? settings : new JsonObject();
        this.serverGroups = JsonParser.parseString(Files.readString(serversFile)).getAsJsonArray();
    }

    /** The working server keys last reported under each request id. */
    public Map<String, List<String>> workingReports() {
        return workingReports;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("method"));
                return;
            }
            JsonObject claims = verifyBearer.apply(exchange.getRequestHeaders().getFirst("Authorization"));
            if (claims == null) {
                send(exchange, 401, error("unauthorized"));
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String requestId = query.get("requestId");
            if (requestId == null || requestId.isEmpty()) {
                send(exchange, 400, error("requestId"));
                return;
            }
            String workingList = query.getOrDefault("working", "");
            List<String> working = workingList.isEmpty() ? List.of() : Arrays.asList(workingList.split(","));
            workingReports.put(requestId, working);
            String self = exchange.getLocalAddress().getAddress().getHostAddress() + ":" + exchange.getLocalAddress().getPort();
            send(exchange, 200, assignment(requestId, new HashSet<>(working), self));
        } finally {
            exchange.close();
        }
    }

    JsonObject assignment(String requestId, Set<String> working, String self) {
        long now = System.currentTimeMillis();
        JsonObject config = settings.deepCopy();
        config.addProperty("contractVersion", 2);
        config.addProperty("enabled", true);
        config.addProperty("assignmentId", assignmentByRequest.computeIfAbsent(requestId, id -> UUID.randomUUID().toString()));
        config.addProperty("assignmentExpiresAt", now + ASSIGNMENT_TTL_MS);
        config.addProperty("nextDiscoveryAt", now + ASSIGNMENT_TTL_MS);
        config.addProperty("serverTimeMs", now);
        config.addProperty("kind", "proxy_probe");
        JsonObject network = new JsonObject();
        network.addProperty("token", UUID.randomUUID().toString());
        network.addProperty("country", "zz");
        network.addProperty("isp", "local");
        network.addProperty("issuedAt", now / 1000L);
        network.addProperty("expiresAt", (now + ASSIGNMENT_TTL_MS) / 1000L);
        network.addProperty("networkType", "local");
        config.add("networkContext", network);
        JsonArray groups = new JsonArray();
        for (JsonElement element : serverGroups) {
            JsonObject source = element.getAsJsonObject();
            JsonObject group = new JsonObject();
            group.addProperty("code", source.get("countryCode").getAsString());
            group.addProperty("name", source.get("country").getAsString());
            JsonArray entries = new JsonArray();
            for (JsonElement serverElement : source.getAsJsonArray("servers")) {
                JsonObject server = serverElement.getAsJsonObject();
                String key = server.get("id").getAsString();
                JsonObject entry = new JsonObject();
                entry.addProperty("id", key);
                entry.addProperty("title", server.has("title") ? server.get("title").getAsString() : group.get("name").getAsString());
                entry.addProperty("protocol", server.get("protocol").getAsString());
                entry.addProperty("config", server.get("config").getAsString().replaceFirst("@[^@/?#]+:\\d+", "@" + self));
                entry.addProperty("score", server.has("quality") ? server.get("quality").getAsFloat() : 0f);
                if (working.contains(key)) {
                    entry.addProperty("status", "previously_working");
                }
                entries.add(entry);
            }
            group.add("entries", entries);
            groups.add(group);
        }
        config.add("workingGroups", groups);
        config.add("testingGroups", new JsonArray());
        return config;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new ConcurrentHashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static JsonObject error(String reason) {
        JsonObject body = new JsonObject();
        body.addProperty("successful", false);
        body.addProperty("error", reason);
        return body;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        Http.sendJson(exchange, code, GSON.toJson(body));
    }
}
