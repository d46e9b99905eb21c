/*
 * The backend's own endpoints (see BackendServer):
 *   POST api/v4/user/register/guest  ApiKey header, body {password, vld, key, kss, rts, grp}: creates
 *                                    a guest account and answers its session (with username, userId).
 *   POST api/v4/user/login           body {username, password, appVersion, ...}: checks the account
 *                                    and answers a session; 401 for wrong credentials.
 *   Both answer 426 (body {"web": encrypted download address}) to an app version older than the data
 *   file's minVersionCode.
 *   POST api/v4/user/report/bulk     Bearer session token, body [report records]: each recorded.
 *   POST api/v4/reward/grant         from the ad side: {userId, transactionId, signature}, signature =
 *                                    hex HMAC-SHA256(rewardSecret, userId + ":" + transactionId);
 *                                    records one verified reward view for the user.
 *   POST api/v4/user/reward/check    body {token, checkCount}: verified when a granted, unused reward
 *                                    exists for the token's user; the reward is then used up.
 *   GET  api/v3/page/{privacy_policy|about_us|help}  {successful, value: Base64 HTML of pages/*.html}
 *   GET  resources/{cc}.png          a generated flag placeholder (solid colour per country code).
 *   GET  generate_204                empty 204, the connectivity answer the delay test times.
 * A session carries a signed JWT (HS256, sub = user id, claims from backend.json), the server
 * groups of servers.json (in the app's ServerGroup form) encrypted with the project key as payload, and the settings of
 * backend.json with ad units, blocked hosts and gift durations encrypted the same way. A notice the data puts in
 * session.option ({id, required, persistent, title, body, buttonText, buttonHidden, type, target}) goes out with it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BackendApi implements HttpHandler {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern PAGE = Pattern.compile("/api/v3/page/(privacy_policy|about_us|help)");
    private static final Pattern FLAG = Pattern.compile("/resources/([a-z]{2})\\.png");

    /** A registered account; the password is kept as a salted SHA-256 hash. */
    public static final class Account {
        public final String userId;
        public final String username;
        public final String deviceId;
        final byte[] salt;
        final byte[] passwordHash;

        Account(String userId, String username, String deviceId, String password) {
            this.userId = userId;
            this.username = username;
            this.deviceId = deviceId;
            this.salt = new byte[16];
            RANDOM.nextBytes(salt);
            this.passwordHash = hash(salt, password);
        }

        boolean checkPassword(String password) {
            return password != null && MessageDigest.isEqual(passwordHash, hash(salt, password));
        }
    }

    private final Path dataDir;
    private final JsonObject config;
    private final JsonArray serverGroups;
    private final Jwt jwt;
    private final Map<String, Account> accountsByName = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Deque<String>> grantedRewards = new ConcurrentHashMap<>();
    private final Set<String> usedTransactions = Collections.synchronizedSet(new HashSet<>());

    BackendApi(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.config = JsonParser.parseString(Files.readString(dataDir.resolve("backend.json"))).getAsJsonObject();
        this.serverGroups = JsonParser.parseString(Files.readString(dataDir.resolve("servers.json"))).getAsJsonArray();
        byte[] secret = new byte[32];
        RANDOM.nextBytes(secret);
        this.jwt = new Jwt(secret);
    }

    /** The session settings of backend.json that login answers with; a test may change them before the app logs in. */
    public JsonObject sessionSettings() {
        return config.getAsJsonObject("session");
    }

    public List<Account> accounts() {
        return new ArrayList<>(accountsByName.values());
    }

    public List<JsonObject> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** The signature the ad side puts on a reward grant (hex HMAC-SHA256 with rewardSecret). */
    public String rewardSignature(String userId, String transactionId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(config.get("rewardSecret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal((userId + ":" + transactionId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : sig) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (RuntimeException e) {
            send(exchange, 400, error("bad_request"));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Matcher page = PAGE.matcher(path);
        Matcher flag = FLAG.matcher(path);
        if (method.equals("GET") && page.matches()) {
            page(exchange, page.group(1));
        } else if (method.equals("GET") && flag.matches()) {
            flag(exchange, flag.group(1));
        } else if (method.equals("GET") && path.equals("/generate_204")) {
            exchange.sendResponseHeaders(204, -1);
        } else if (!method.equals("POST")) {
            send(exchange, 404, error("not_found"));
        } else if (path.equals("/api/v4/user/register/guest")) {
            registerGuest(exchange);
        } else if (path.equals("/api/v4/user/login")) {
            login(exchange);
        } else if (path.equals("/api/v4/user/report/bulk")) {
            reportBulk(exchange);
        } else if (path.equals("/api/v4/reward/grant")) {
            grantReward(exchange);
        } else if (path.equals("/api/v4/user/reward/check")) {
            checkReward(exchange);
        } else {
            send(exchange, 404, error("not_found"));
        }
    }

    private void registerGuest(HttpExchange exchange) throws IOException {
        JsonObject body = readObject(exchange);
        if (outdated(exchange, string(body, "rts"))) {
            return;
        }
        String password = string(body, "password");
        if (password == null || password.length() < 6) {
            send(exchange, 400, error("password_required"));
            return;
        }
        String username;
        do {
            username = "guest" + (100000000 + RANDOM.nextInt(900000000));
        } while (accountsByName.containsKey(username));
        String deviceId = exchange.getRequestHeaders().getFirst("ApiKey");
        Account account = new Account(Long.toString(accountsByName.size() + 1000L), username, deviceId, password);
        accountsByName.put(username, account);
        JsonObject session = session(account);
        session.addProperty("username", account.username);
        send(exchange, 200, session);
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject body = readObject(exchange);
        if (outdated(exchange, string(body, "appVersion"))) {
            return;
        }
        String username = string(body, "username");
        Account account = username != null ? accountsByName.get(username) : null;
        if (account == null || !account.checkPassword(string(body, "password"))) {
            send(exchange, 401, error("invalid_credentials"));
            return;
        }
        send(exchange, 200, session(account));
    }

    /** Answers 426 when the version is older than minVersionCode; true when it did. */
    private boolean outdated(HttpExchange exchange, String appVersion) throws IOException {
        long min = config.get("minVersionCode").getAsLong();
        long version;
        try {
            version = Long.parseLong(appVersion == null ? "" : appVersion.trim());
        } catch (NumberFormatException e) {
            version = 0;
        }
        if (version >= min) {
            return false;
        }
        // The app reads {"web": encrypted download address} from the error body (ClickActionListener case 0).
        JsonObject where = new JsonObject();
        where.addProperty("web", BackendCrypto.encrypt(config.get("updateUrl").getAsString()));
        Http.sendJson(exchange, 426, where.toString());
        return true;
    }

    private JsonObject session(Account account) {
        JsonObject settings = config.getAsJsonObject("session");
        JsonObject session = settings.deepCopy();
        session.remove("adUnits");
        session.remove("blockedHosts");
        session.remove("gifts");
        session.remove("claims");
        session.addProperty("successful", true);
        session.addProperty("userId", account.userId);
        session.addProperty("sessionId", Long.toHexString(RANDOM.nextLong()));

        long now = System.currentTimeMillis() / 1000L;
        JsonObject claims = settings.getAsJsonObject("claims").deepCopy();
        claims.addProperty("sub", account.userId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + config.get("jwtTtlSeconds").getAsLong());
        session.addProperty("token", jwt.sign(claims));

        for (Map.Entry<String, JsonElement> unit : settings.getAsJsonObject("adUnits").entrySet()) {
            session.addProperty(unit.getKey(), BackendCrypto.encrypt(unit.getValue().getAsString()));
        }
        JsonArray hosts = new JsonArray();
        for (JsonElement host : settings.getAsJsonArray("blockedHosts")) {
            hosts.add(BackendCrypto.encrypt(host.getAsString()));
        }
        session.add("blockedHosts", hosts);
        JsonArray gifts = new JsonArray();
        for (JsonElement element : settings.getAsJsonArray("gifts")) {
            JsonObject tier = element.getAsJsonObject();
            JsonObject gift = new JsonObject();
            gift.addProperty("id", tier.get("id").getAsInt());
            gift.addProperty("duration", BackendCrypto.encrypt(Integer.toString(tier.get("seconds").getAsInt())));
            gift.addProperty("ads", tier.get("ads").getAsInt());
            gifts.add(gift);
        }
        session.add("gifts", gifts);
        session.addProperty("payload", BackendCrypto.encrypt(appServerGroups().toString()));
        return session;
    }

    /**
     * The groups of servers.json (country, countryCode, servers) in the form the app reads:
     * [{code, name, entries: [{id, protocol, title, config, score, ping}]}].
     */
    private JsonArray appServerGroups() {
        JsonArray groups = new JsonArray();
        for (JsonElement element : serverGroups) {
            JsonObject source = element.getAsJsonObject();
            JsonObject group = new JsonObject();
            group.addProperty("code", source.get("countryCode").getAsString());
            group.addProperty("name", source.get("country").getAsString());
            JsonArray entries = new JsonArray();
            for (JsonElement serverElement : source.getAsJsonArray("servers")) {
                JsonObject server = serverElement.getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.addProperty("id", server.get("id").getAsString());
                entry.addProperty("protocol", server.get("protocol").getAsString());
                entry.addProperty("title", server.has("title") ? server.get("title").getAsString() : group.get("name").getAsString());
                entry.addProperty("config", server.get("config").getAsString());
                entry.addProperty("score", server.has("quality") ? server.get("quality").getAsFloat() : 0f);
                entry.addProperty("ping", 0);
                entries.add(entry);
            }
            group.add("entries", entries);
            groups.add(group);
        }
        return groups;
    }

    private void reportBulk(HttpExchange exchange) throws IOException {
        JsonObject claims = bearer(exchange);
        if (claims == null) {
            send(exchange, 401, error("unauthorized"));
            return;
        }
        JsonArray entries = JsonParser.parseString(Http.readBody(exchange)).getAsJsonArray();
        for (JsonElement entry : entries) {
            JsonObject record = entry.getAsJsonObject().deepCopy();
            record.addProperty("userId", claims.get("sub").getAsString());
            reports.add(record);
        }
        send(exchange, 200, ok());
    }

    private void grantReward(HttpExchange exchange) throws IOException {
        JsonObject body = readObject(exchange);
        String userId = string(body, "userId");
        String transactionId = string(body, "transactionId");
        String signature = string(body, "signature");
        if (userId == null || transactionId == null || signature == null
                || !MessageDigest.isEqual(rewardSignature(userId, transactionId).getBytes(StandardCharsets.UTF_8), signature.getBytes(StandardCharsets.UTF_8))) {
            send(exchange, 403, error("bad_signature"));
            return;
        }
        if (!grantReward(userId, transactionId)) {
            send(exchange, 409, error("duplicate_transaction"));
            return;
        }
        send(exchange, 200, ok());
    }

    /**
     * Records one verified rewarded-ad view for the user (for handlers in the same server, which
     * need no signature); false when the transaction was already granted.
     */
    public boolean grantReward(String userId, String transactionId) {
        if (!usedTransactions.add(transactionId)) {
            return false;
        }
        Deque<String> queue = grantedRewards.computeIfAbsent(userId, k -> new ArrayDeque<>());
        synchronized (queue) {
            queue.add(transactionId);
        }
        return true;
    }

    private void checkReward(HttpExchange exchange) throws IOException {
        JsonObject body = readObject(exchange);
        JsonObject claims = jwt.verify(string(body, "token"), System.currentTimeMillis() / 1000L);
        if (claims == null) {
            claims = bearer(exchange);
        }
        if (claims == null) {
            send(exchange, 401, error("unauthorized"));
            return;
        }
        Deque<String> queue = grantedRewards.get(claims.get("sub").getAsString());
        boolean verified = false;
        if (queue != null) {
            synchronized (queue) {
                verified = queue.poll() != null;
            }
        }
        JsonObject answer = ok();
        answer.addProperty("verified", verified);
        send(exchange, 200, answer);
    }

    private void page(HttpExchange exchange, String name) throws IOException {
        Path file = dataDir.resolve("pages").resolve(name + ".html");
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, error("not_found"));
            return;
        }
        JsonObject answer = ok();
        answer.addProperty("value", Base64.getEncoder().encodeToString(Files.readAllBytes(file)));
        send(exchange, 200, answer);
    }

    private void flag(HttpExchange exchange, String countryCode) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((countryCode.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        Http.sendPng(exchange, image);
    }

    /** Claims of a valid "Bearer <session token>" Authorization value, or null. */
    public JsonObject verifyAuthorization(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return jwt.verify(authorization.substring(7).trim(), System.currentTimeMillis() / 1000L);
    }

    private JsonObject bearer(HttpExchange exchange) {
        return verifyAuthorization(exchange.getRequestHeaders().getFirst("Authorization"));
    }

    private static JsonObject readObject(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(Http.readBody(exchange)).getAsJsonObject();
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("successful", true);
        return answer;
    }

    private static JsonObject error(String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("successful", false);
        answer.addProperty("reason", reason);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        Http.sendJson(exchange, code, GSON.toJson(body));
    }

    private static byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
