/* Checks the in-house ad server of the backend replacement over HTTP: bootstrap, serve, refresh, events, media. */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdServerHandlerTest {
    private BackendServer server;
    private String token;

    @Before
    public void start() throws IOException {
        server = BackendServer.start(0, Paths.get("stubs/backend/data"));
        Reply bootstrap = call("GET", "/ads/bootstrap?packageName=com.selvirio.vpn", null, null, null);
        assertEquals(200, bootstrap.code);
        token = bootstrap.json().getAsJsonObject("inHouse").get("serveAuthToken").getAsString();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static final class Reply {
        final int code;
        final String body;
        final HttpURLConnection connection;

        Reply(int code, String body, HttpURLConnection connection) {
            this.code = code;
            this.body = body;
            this.connection = connection;
        }

        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private Reply call(String method, String path, String bearer, String body, String ifNoneMatch) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (bearer != null) {
            connection.setRequestProperty("Authorization", "Bearer " + bearer);
        }
        if (ifNoneMatch != null) {
            connection.setRequestProperty("If-None-Match", ifNoneMatch);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(bytes);
            in.close();
        }
        return new Reply(code, bytes.toString(StandardCharsets.UTF_8), connection);
    }

    private JsonObject serve(String format) throws IOException {
        Reply reply = call("POST", "/ads/v1/serve", token,
                "{\"format\":\"" + format + "\",\"recentCreativeIds\":[],\"installId\":\"install-1\",\"sessionId\":\"session-1\"}", null);
        assertEquals(200, reply.code);
        return reply.json();
    }

    private int count(String kind, String creativeId) throws IOException {
        JsonObject counts = call("GET", "/ads/v1/stats", null, null, null).json().getAsJsonObject(kind);
        return counts.has(creativeId) ? counts.get(creativeId).getAsInt() : 0;
    }

    private String event(JsonObject ad, String tokenField) {
        return "{\"schemaVersion\":2,\"requestId\":\"" + ad.get("requestId").getAsString() + "\",\"creativeId\":\""
                + ad.get("creativeId").getAsString() + "\",\"token\":\"" + ad.get(tokenField).getAsString() + "\"}";
    }

    @Test
    public void bootstrapPointsAtThisServerAndHonoursTheEtag() throws IOException {
        Reply reply = call("GET", "/ads/bootstrap?packageName=com.selvirio.vpn", null, null, null);
        JsonObject inHouse = reply.json().getAsJsonObject("inHouse");
        assertEquals(server.baseUrl() + "/ads/v1/", inHouse.get("baseUrl").getAsString());
        assertTrue(reply.json().getAsJsonObject("application").has("admobAppId"));
        String etag = reply.connection.getHeaderField("ETag");
        assertEquals(304, call("GET", "/ads/bootstrap?packageName=com.selvirio.vpn", null, null, etag).code);
        assertEquals(404, call("GET", "/ads/bootstrap?packageName=other.app", null, null, null).code);
    }

    @Test
    public void servingNeedsTheBootstrapToken() throws IOException {
        String body = "{\"format\":\"banner\",\"recentCreativeIds\":[]}";
        assertEquals(401, call("POST", "/ads/v1/serve", null, body, null).code);
        Reply reply = call("POST", "/ads/v1/serve", "made-up", body, null);
        assertEquals(401, reply.code);
        assertEquals("unauthorized", reply.json().get("error").getAsString());
    }

    @Test
    public void servesAnAdOfTheFormatAndRotatesCreatives() throws IOException {
        JsonObject first = serve("banner");
        assertEquals("banner", first.get("format").getAsString());
        assertEquals("image", first.get("mediaType").getAsString());
        assertFalse(first.has("serverState"));
        Reply second = call("POST", "/ads/v1/serve", token,
                "{\"format\":\"banner\",\"recentCreativeIds\":[\"" + first.get("creativeId").getAsString() + "\"]}", null);
        assertNotEquals(first.get("creativeId").getAsString(), second.json().get("creativeId").getAsString());

        Reply none = call("POST", "/ads/v1/serve", token, "{\"format\":\"unknown\",\"recentCreativeIds\":[]}", null);
        assertEquals(204, none.code);
        assertEquals("no_eligible_ad", none.connection.getHeaderField("X-Ads-No-Fill-Reason"));
    }

    @Test
    public void impressionsAndClicksAreCountedOncePerServedAd() throws IOException {
        JsonObject ad = serve("native");
        String creative = ad.get("creativeId").getAsString();
        int before = count("impressions", creative);

        Reply first = call("POST", "/ads/v1/impression", token, event(ad, "impressionToken"), null);
        assertEquals(200, first.code);
        assertTrue(first.json().get("recorded").getAsBoolean());
        assertFalse(call("POST", "/ads/v1/impression", token, event(ad, "impressionToken"), null).json().get("recorded").getAsBoolean());
        assertEquals(before + 1, count("impressions", creative));

        assertEquals(403, call("POST", "/ads/v1/click", token, event(ad, "impressionToken"), null).code);
        assertEquals(200, call("POST", "/ads/v1/click", token, event(ad, "clickToken"), null).code);
        assertEquals(1, count("clicks", creative));
    }

    @Test
    public void refreshKeepsTheSessionAndTakesEachRefreshTokenOnce() throws IOException {
        JsonObject ad = serve("interstitial");
        JsonObject state = ad.getAsJsonObject("serverState");
        assertEquals("install-1", state.get("installId").getAsString());
        String body = "{\"format\":\"interstitial\",\"recentCreativeIds\":[],\"refreshToken\":\"" + state.get("refreshToken").getAsString() + "\"}";
        Reply refreshed = call("POST", "/ads/v1/refresh", token, body, null);
        assertEquals(200, refreshed.code);
        JsonObject newState = refreshed.json().getAsJsonObject("serverState");
        assertEquals(state.get("sessionId").getAsString(), newState.get("sessionId").getAsString());
        assertTrue(newState.get("expiresAtEpochMillis").getAsLong() <= state.get("expiresAtEpochMillis").getAsLong());
        assertEquals(410, call("POST", "/ads/v1/refresh", token, body, null).code);
    }

    @Test
    public void mediaIsAPngImage() throws IOException {
        JsonObject ad = serve("banner");
        String mediaPath = ad.get("mediaUrl").getAsString().substring(server.baseUrl().length());
        Reply media = call("GET", mediaPath, null, null, null);
        assertEquals(200, media.code);
        assertEquals("image/png", media.connection.getContentType());
        assertEquals(404, call("GET", "/ads/media/none.png", null, null, null).code);
    }

    @Test
    public void consentGuideOfTheConfigIsServed() throws IOException {
        Reply bootstrap = call("GET", "/ads/bootstrap?packageName=com.selvirio.vpn", null, null, null);
        String guidePath = bootstrap.json().getAsJsonObject("consent").get("guidePath").getAsString();
        Reply page = call("GET", guidePath, null, null, null);
        assertEquals(200, page.code);
        assertTrue(page.body.contains("Ads and your privacy"));
    }
}
