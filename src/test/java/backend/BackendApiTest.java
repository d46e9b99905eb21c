/* Checks the backend replacement's own endpoints over HTTP: accounts, sessions, 426, records, rewards, pages, flags. */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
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
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendApiTest {
    private BackendServer server;

    @Before
    public void start() throws IOException {
        server = BackendServer.start(0, Paths.get("stubs/backend/data"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private static final class Answer {
        final int code;
        final String body;

        Answer(int code, String body) {
            this.code = code;
            this.body = body;
        }

        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private Answer call(String method, String path, String authorization, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("ApiKey", "device-1");
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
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
        }
        return new Answer(code, bytes.toString(StandardCharsets.UTF_8));
    }

    private JsonObject register() throws IOException {
        Answer answer = call("POST", "/api/v4/user/register/guest", null,
                "{\"password\":\"secret-123\",\"vld\":1080,\"key\":\"1920\",\"kss\":\"device-1\",\"rts\":\"406000501\",\"grp\":0}");
        assertEquals(200, answer.code);
        return answer.json();
    }

    @Test
    public void guestRegistrationGivesALoginableAccountAndAFullSession() throws IOException {
        JsonObject session = register();
        String username = session.get("username").getAsString();
        assertTrue(session.get("token").getAsString().split("\\.").length == 3);
        String payload = BackendCrypto.decrypt(session.get("payload").getAsString());
        JsonArray groups = JsonParser.parseString(payload).getAsJsonArray();
        assertTrue(groups.get(0).getAsJsonObject().has("entries"));
        assertEquals("3600", BackendCrypto.decrypt(session.getAsJsonArray("gifts").get(0).getAsJsonObject().get("duration").getAsString()));
        assertEquals("local-reward", BackendCrypto.decrypt(session.get("rewardAdUnit").getAsString()));

        assertEquals(200, call("POST", "/api/v4/user/login", null,
                "{\"username\":\"" + username + "\",\"password\":\"secret-123\",\"appVersion\":\"406000501\"}").code);
        assertEquals(401, call("POST", "/api/v4/user/login", null,
                "{\"username\":\"" + username + "\",\"password\":\"wrong\",\"appVersion\":\"406000501\"}").code);
    }

    @Test
    public void anOldAppVersionIsToldToUpdate() throws IOException {
        Answer answer = call("POST", "/api/v4/user/login", null, "{\"username\":\"x\",\"password\":\"y\",\"appVersion\":\"405000000\"}");
        assertEquals(426, answer.code);
        String web = com.google.gson.JsonParser.parseString(answer.body).getAsJsonObject().get("web").getAsString();
        assertTrue(BackendCrypto.decrypt(web).startsWith("https://"));
    }

    @Test
    public void commentsAndReportsNeedTheSessionTokenAndAreRecorded() throws IOException {
        String bearer = "Bearer " + register().get("token").getAsString();
        assertEquals(401, call("POST", "/api/v4/user/comment", null, "{\"comment\":\"hello\"}").code);
        assertEquals(200, call("POST", "/api/v4/user/comment", bearer, "{\"user_id\":\"1\",\"comment\":\"hello\"}").code);
        assertEquals(200, call("POST", "/api/v4/user/report/bulk", bearer, "[{\"eventId\":\"e1\"},{\"eventId\":\"e2\"}]").code);
        assertEquals("hello", server.api().comments().get(0).get("comment").getAsString());
        assertEquals(2, server.api().reports().size());
    }

    @Test
    public void aRewardIsVerifiedOnceAfterASignedGrant() throws IOException {
        JsonObject session = register();
        String token = session.get("token").getAsString();
        String userId = session.get("userId").getAsString();
        String check = "{\"token\":\"" + token + "\",\"checkCount\":0}";
        assertFalse(call("POST", "/api/v4/user/reward/check", null, check).json().get("verified").getAsBoolean());

        assertEquals(403, call("POST", "/api/v4/reward/grant", null,
                "{\"userId\":\"" + userId + "\",\"transactionId\":\"t1\",\"signature\":\"00\"}").code);
        String grant = "{\"userId\":\"" + userId + "\",\"transactionId\":\"t1\",\"signature\":\"" + server.api().rewardSignature(userId, "t1") + "\"}";
        assertEquals(200, call("POST", "/api/v4/reward/grant", null, grant).code);
        assertEquals(409, call("POST", "/api/v4/reward/grant", null, grant).code);

        assertTrue(call("POST", "/api/v4/user/reward/check", null, check).json().get("verified").getAsBoolean());
        assertFalse(call("POST", "/api/v4/user/reward/check", null, check).json().get("verified").getAsBoolean());
        assertEquals(401, call("POST", "/api/v4/user/reward/check", null, "{\"token\":\"forged.token.value\",\"checkCount\":0}").code);
    }

    @Test
    public void pagesAndFlagsAreServed() throws IOException {
        JsonObject page = call("GET", "/api/v3/page/privacy_policy", null, null).json();
        String html = new String(Base64.getDecoder().decode(page.get("value").getAsString()), StandardCharsets.UTF_8);
        assertTrue(html.contains("Privacy policy"));
        assertEquals(404, call("GET", "/api/v3/page/unknown", null, null).code);
        Answer flag = call("GET", "/resources/de.png", null, null);
        assertEquals(200, flag.code);
        assertTrue(flag.body.startsWith("\uFFFDPNG"));
    }
}
