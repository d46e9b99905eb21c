/* Checks the backend replacement's worldwide discovery side over HTTP: public-IP lookup, assignments, bulk reports of probe records. */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WorldwideBackendTest {
    private BackendServer server;

    @Before
    public void start() throws IOException {
        server = BackendServer.start(0, Paths.get("stubs/backend/data"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private String[] call(String method, String path, String authorization, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("ApiKey", "device-1");
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return new String[]{Integer.toString(code), text, String.valueOf(connection.getContentType())};
    }

    private String bearer() throws IOException {
        String[] answer = call("POST", "/api/v4/user/register/guest", null,
                "{\"password\":\"secret-123\",\"vld\":1080,\"key\":\"1920\",\"kss\":\"device-1\",\"rts\":\"406000501\",\"grp\":0}");
        assertEquals("200", answer[0]);
        return "Bearer " + JsonParser.parseString(answer[1]).getAsJsonObject().get("token").getAsString();
    }

    @Test
    public void publicIpLookupAnswersTheCallersAddressInBothFormats() throws IOException {
        String[] json = call("GET", "/ip?format=json", null, null);
        assertEquals("200", json[0]);
        assertTrue(json[2].startsWith("application/json"));
        assertEquals("127.0.0.1", JsonParser.parseString(json[1]).getAsJsonObject().get("ip").getAsString());
        String[] plain = call("GET", "/ip", null, null);
        assertEquals("200", plain[0]);
        assertEquals("127.0.0.1", plain[1].trim());
        assertEquals("405", call("POST", "/ip", null, "{}")[0]);
    }

    @Test
    public void assignmentNeedsTheSessionTokenAndMarksReportedWorkingServers() throws IOException {
        String path = "/api/v4/user/discovery/assignment?client=1&requestId=r-1&adaptive=1&working=de-1";
        assertEquals("401", call("GET", path, null, null)[0]);
        assertEquals("401", call("GET", path, "Bearer not-a-token", null)[0]);

        String bearer = bearer();
        long before = System.currentTimeMillis();
        String[] answer = call("GET", path, bearer, null);
        assertEquals("200", answer[0]);
        JsonObject config = JsonParser.parseString(answer[1]).getAsJsonObject();
        assertEquals(2, config.get("contractVersion").getAsInt());
        assertTrue(config.get("enabled").getAsBoolean());
        long server = config.get("serverTimeMs").getAsLong();
        assertTrue(server >= before);
        assertTrue(config.get("assignmentExpiresAt").getAsLong() > server);
        JsonObject network = config.getAsJsonObject("networkContext");
        assertTrue(network.get("issuedAt").getAsLong() > 0);
        assertTrue(config.get("assignmentExpiresAt").getAsLong() > network.get("issuedAt").getAsLong());

        JsonArray groups = config.getAsJsonArray("workingGroups");
        assertFalse(groups.size() == 0);
        int marked = 0;
        int entries = 0;
        for (JsonElement group : groups) {
            for (JsonElement entry : group.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject candidate = entry.getAsJsonObject();
                entries++;
                assertFalse(candidate.get("config").getAsString().isEmpty());
                if (candidate.has("status")) {
                    assertEquals("previously_working", candidate.get("status").getAsString());
                    assertEquals("de-1", candidate.get("id").getAsString());
                    marked++;
                }
            }
        }
        assertTrue(entries > 1);
        assertEquals(1, marked);

        // The same request id keeps its assignment id.
        String again = JsonParser.parseString(call("GET", path, bearer, null)[1]).getAsJsonObject().get("assignmentId").getAsString();
        assertEquals(config.get("assignmentId").getAsString(), again);
    }

    @Test
    public void bulkReportTakesProbeRecords() throws IOException {
        String bearer = bearer();
        String records = "[{\"eventId\":\"e-1\",\"key\":\"p-1\",\"probeName\":\"de-1\",\"outcome\":\"success\",\"failureStage\":\"\","
                + "\"coldDurationMs\":120,\"source\":\"proxy_probe\",\"startedAt\":1},"
                + "{\"eventId\":\"e-2\",\"eventType\":\"exit_metadata\",\"outcome\":\"observed\",\"ipAddress\":\"203.0.113.7\",\"ipSource\":\"ipify\"}]";
        assertEquals("401", call("POST", "/api/v4/user/report/bulk", null, records)[0]);
        assertEquals("200", call("POST", "/api/v4/user/report/bulk", bearer, records)[0]);
        List<JsonObject> stored = server.api().reports();
        assertEquals(2, stored.size());
        assertEquals("de-1", stored.get(0).get("probeName").getAsString());
        assertEquals("203.0.113.7", stored.get(1).get("ipAddress").getAsString());
    }
}
