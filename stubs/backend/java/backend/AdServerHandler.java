/* In-house ad server of the backend replacement: bootstrap config, ad serving and refresh, media, impressions, clicks. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves under the context it is registered at (e.g. "/ads"):
 * GET|POST bootstrap, POST v1/serve, v1/refresh, v1/impression, v1/click, v1/provider-event,
 * v1/token-impression-proof, GET media/{creativeId}.png and media/{creativeId}-icon.png, GET consent-guide
 * (the page the config's consent.guidePath names), GET v1/stats (counts recorded so far).
 * Config and creatives come from a JSON data file (stubs/backend/data/ads.json). Serving and reporting
 * need the bearer token handed out by bootstrap; impressions and clicks need the per-request tokens
 * handed out with the ad, and each is counted once per served request.
 */
public class AdServerHandler implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject config;
    private final List<JsonObject> ads = new ArrayList<>();
    private final long authTokenTtlSeconds;
    private final long sessionTtlSeconds;

    /** Bearer token -> expiry (epoch seconds). */
    private final Map<String, Long> authTokens = new ConcurrentHashMap<>();
    /** requestId -> the ad served under it, with its tokens and what was recorded. */
    private final Map<String, Served> served = new ConcurrentHashMap<>();
    /** refreshToken -> server session of an interstitial or app-open ad. */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Integer> impressions = new ConcurrentHashMap<>();
    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    private final List<JsonObject> providerEvents = new ArrayList<>();
    private final List<JsonObject> impressionProofs = new ArrayList<>();

    private static final class Served {
        final String creativeId;
        final String impressionToken;
        final String clickToken;
        boolean impressionRecorded;
        boolean clickRecorded;

        Served(String creativeId, String impressionToken, String clickToken) {
            this.creativeId = creativeId;
            this.impressionToken = impressionToken;
            this.clickToken = clickToken;
        }
    }

    private static final class Session {
        final String installId;
        final String sessionId;
        final long expiresAt;

        Session(String installId, String sessionId, long expiresAt) {
            this.installId = installId;
            this.sessionId = sessionId;
            this.expiresAt = expiresAt;
        }
    }

    public AdServerHandler(Path dataFile) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        this.config = root.getAsJsonObject("config");
        for (JsonElement ad : root.getAsJsonArray("ads")) {
            ads.add(ad.getAsJsonObject());
        }
        this.authTokenTtlSeconds = root.has("authTokenTtlSeconds") ? root.get("authTokenTtlSeconds").getAsLong() : 3600L;
        this.sessionTtlSeconds = root.has("sessionTtlSeconds") ? root.get("sessionTtlSeconds").getAsLong() : 43200L;
    }

    /** Impressions recorded for a creative. */
    public int impressionCount(String creativeId) {
        return impressions.getOrDefault(creativeId, 0);
    }

    /** Clicks recorded for a creative. */
    public int clickCount(String creativeId) {
        return clicks.getOrDefault(creativeId, 0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            String method = exchange.getRequestMethod();
            if (path.equals("bootstrap")) {
                bootstrap(exchange);
            } else if (path.startsWith("media/") && method.equals("GET")) {
                media(exchange, path.substring("media/".length()));
            } else if (path.equals("consent-guide") && method.equals("GET")) {
                consentGuide(exchange);
            } else if (path.equals("v1/stats") && method.equals("GET")) {
                send(exchange, 200, stats());
            } else if (!method.equals("POST")) {
                send(exchange, 405, error("method_not_allowed"));
            } else if (!authorized(exchange)) {
                send(exchange, 401, error("unauthorized"));
            } else {
                JsonObject body = readBody(exchange);
                switch (path) {
                    case "v1/serve": serve(exchange, body, null); break;
                    case "v1/refresh": refresh(exchange, body); break;
                    case "v1/impression": record(exchange, body, false); break;
                    case "v1/click": record(exchange, body, true); break;
                    case "v1/provider-event": providerEvent(exchange, body); break;
                    case "v1/token-impression-proof": impressionProof(exchange, body); break;
                    default: send(exchange, 404, error("not_found"));
                }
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
        if (packageName == null && exchange.getRequestMethod().equals("POST")) {
            JsonObject body = readBody(exchange);
            packageName = body.has("packageName") ? body.get("packageName").getAsString() : null;
        }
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
        long expiresAt = System.currentTimeMillis() / 1000L + authTokenTtlSeconds;
        String token = newToken();
        authTokens.put(token, expiresAt);
        JsonObject out = config.deepCopy();
        JsonObject inHouse = out.getAsJsonObject("inHouse");
        inHouse.addProperty("baseUrl", Http.baseUrl(exchange) + "/v1/");
        inHouse.addProperty("serveAuthToken", token);
        inHouse.addProperty("serveAuthTokenExpiresAtEpochSeconds", expiresAt);
        exchange.getResponseHeaders().set("ETag", etag);
        send(exchange, 200, out);
    }

    /** Picks an ad of the requested format, preferring creatives the client has not shown recently. */
    private void serve(HttpExchange exchange, JsonObject body, Session session) throws IOException {
        String format = body.get("format").getAsString();
        Set<String> recent = new HashSet<>();
        if (body.has("recentCreativeIds")) {
            for (JsonElement id : body.getAsJsonArray("recentCreativeIds")) {
                recent.add(id.getAsString());
            }
        }
        List<JsonObject> ofFormat = new ArrayList<>();
        List<JsonObject> available = new ArrayList<>();
        for (JsonObject ad : ads) {
            if (!ad.get("format").getAsString().equals(format)) {
                continue;
            }
            ofFormat.add(ad);
            int cap = ad.has("maxImpressions") ? ad.get("maxImpressions").getAsInt() : 0;
            if (cap <= 0 || impressionCount(ad.get("creativeId").getAsString()) < cap) {
                available.add(ad);
            }
        }
        if (available.isEmpty()) {
            noFill(exchange, ofFormat.isEmpty() ? "no_eligible_ad" : "campaign_capacity_exhausted");
            return;
        }
        JsonObject chosen = null;
        for (JsonObject ad : available) {
            if (!recent.contains(ad.get("creativeId").getAsString())) {
                chosen = ad;
                break;
            }
        }
        if (chosen == null) {
            // Every candidate was shown recently: serve the one shown longest ago.
            List<String> order = new ArrayList<>();
            body.getAsJsonArray("recentCreativeIds").forEach(id -> order.add(id.getAsString()));
            chosen = available.get(0);
            for (JsonObject ad : available) {
                if (order.indexOf(ad.get("creativeId").getAsString()) < order.indexOf(chosen.get("creativeId").getAsString())) {
                    chosen = ad;
                }
            }
        }
        send(exchange, 200, adJson(exchange, chosen, format, body, session));
    }

    /** Serves a new ad for a fullscreen session; the new state never outlives the old one. */
    private void refresh(HttpExchange exchange, JsonObject body) throws IOException {
        String refreshToken = body.has("refreshToken") ? body.get("refreshToken").getAsString() : "";
        Session session = sessions.remove(refreshToken);
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            send(exchange, 410, error("invalid_refresh_token"));
            return;
        }
        serve(exchange, body, session);
    }

    private JsonObject adJson(HttpExchange exchange, JsonObject ad, String format, JsonObject request, Session session) {
        long now = System.currentTimeMillis();
        long ttlMillis = config.getAsJsonObject("inHouse").get("creativeCacheTtlSeconds").getAsLong() * 1000L;
        String requestId = "req-" + newToken();
        String creativeId = ad.get("creativeId").getAsString();
        Served record = new Served(creativeId, newToken(), newToken());
        served.put(requestId, record);
        String base = Http.baseUrl(exchange);
        JsonObject out = new JsonObject();
        out.addProperty("requestId", requestId);
        out.addProperty("creativeId", creativeId);
        out.addProperty("campaignId", ad.get("campaignId").getAsString());
        out.addProperty("format", format);
        for (String field : new String[] {"title", "description", "callToAction", "advertiser"}) {
            if (ad.has(field)) {
                out.addProperty(field, ad.get(field).getAsString());
            }
        }
        out.addProperty("iconUrl", base + "/media/" + creativeId + "-icon.png");
        out.addProperty("mediaUrl", base + "/media/" + creativeId + ".png");
        out.addProperty("mediaType", "image");
        out.addProperty("clickUrl", ad.get("clickUrl").getAsString());
        out.addProperty("impressionToken", record.impressionToken);
        out.addProperty("clickToken", record.clickToken);
        out.addProperty("expiresAtEpochMillis", now + ttlMillis);
        if (format.equals("interstitial") || format.equals("app_open")) {
            Session next = session != null ? session
                    : new Session(stringOr(request, "installId", newToken()), stringOr(request, "sessionId", newToken()),
                            now + sessionTtlSeconds * 1000L);
            String refreshToken = newToken();
            sessions.put(refreshToken, next);
            JsonObject state = new JsonObject();
            state.addProperty("installId", next.installId);
            state.addProperty("sessionId", next.sessionId);
            state.addProperty("refreshToken", refreshToken);
            state.addProperty("expiresAtEpochMillis", next.expiresAt);
            out.add("serverState", state);
        }
        return out;
    }

    /** Counts an impression or click once per served request, after checking its token. */
    private void record(HttpExchange exchange, JsonObject body, boolean isClick) throws IOException {
        Served record = served.get(body.get("requestId").getAsString());
        String token = body.get("token").getAsString();
        if (record == null || !record.creativeId.equals(body.get("creativeId").getAsString())
                || !token.equals(isClick ? record.clickToken : record.impressionToken)) {
            send(exchange, 403, error("invalid_token"));
            return;
        }
        boolean counted;
        synchronized (record) {
            counted = isClick ? !record.clickRecorded : !record.impressionRecorded;
            if (isClick) {
                record.clickRecorded = true;
            } else {
                record.impressionRecorded = true;
            }
        }
        if (counted) {
            (isClick ? clicks : impressions).merge(record.creativeId, 1, Integer::sum);
        }
        JsonObject out = new JsonObject();
        out.addProperty("recorded", counted);
        send(exchange, 200, out);
    }

    private void providerEvent(HttpExchange exchange, JsonObject body) throws IOException {
        synchronized (providerEvents) {
            providerEvents.add(body);
        }
        exchange.sendResponseHeaders(204, -1);
    }

    private void impressionProof(HttpExchange exchange, JsonObject body) throws IOException {
        Served record = served.get(body.get("requestId").getAsString());
        if (record == null || !record.creativeId.equals(body.get("creativeId").getAsString())) {
            send(exchange, 403, error("invalid_proof"));
            return;
        }
        synchronized (impressionProofs) {
            impressionProofs.add(body);
        }
        exchange.sendResponseHeaders(204, -1);
    }

    /** A plain image in the creative's colour, sized as the creative (icons 64x64). */
    private void media(HttpExchange exchange, String name) throws IOException {
        boolean icon = name.endsWith("-icon.png");
        String creativeId = name.substring(0, name.length() - (icon ? "-icon.png".length() : ".png".length()));
        JsonObject ad = null;
        for (JsonObject candidate : ads) {
            if (name.endsWith(".png") && candidate.get("creativeId").getAsString().equals(creativeId)) {
                ad = candidate;
            }
        }
        if (ad == null) {
            send(exchange, 404, error("not_found"));
            return;
        }
        int width = icon ? 64 : ad.get("width").getAsInt();
        int height = icon ? 64 : ad.get("height").getAsInt();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(ad.get("color").getAsString()));
        g.fillRect(0, 0, width, height);
        g.dispose();
        Http.sendPng(exchange, image);
    }

    /** The page explaining the app's ads and consent choices. */
    private void consentGuide(HttpExchange exchange) throws IOException {
        byte[] page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Ads and your privacy</title></head><body>"
                + "<h1>Ads and your privacy</h1><p>Selvirio VPN shows ads from its own ad server. They are chosen by "
                + "the placement and your language only; no personal data is used for them.</p>"
                + "<p>You can change your ad consent at any time from the menu, under Ad privacy.</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        Http.send(exchange, 200, "text/html; charset=utf-8", page);
    }

    private JsonObject stats() {
        JsonObject out = new JsonObject();
        out.add("impressions", GSON.toJsonTree(new LinkedHashMap<>(impressions)));
        out.add("clicks", GSON.toJsonTree(new LinkedHashMap<>(clicks)));
        synchronized (providerEvents) {
            out.addProperty("providerEvents", providerEvents.size());
        }
        synchronized (impressionProofs) {
            out.addProperty("impressionProofs", impressionProofs.size());
        }
        return out;
    }

    private boolean authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return false;
        }
        Long expiresAt = authTokens.get(header.substring("Bearer ".length()));
        return expiresAt != null && expiresAt > System.currentTimeMillis() / 1000L;
    }

    private void noFill(HttpExchange exchange, String reason) throws IOException {
        exchange.getResponseHeaders().set("X-Ads-No-Fill-Reason", reason);
        exchange.sendResponseHeaders(204, -1);
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = Http.readBody(exchange);
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String stringOr(JsonObject object, String field, String fallback) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() || value.getAsString().isBlank() ? fallback : value.getAsString();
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
