/* Checks the in-house ads client against the backend replacement: bootstrap config, serve, events and refresh. */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import backend.BackendServer;

public class InHouseAdsClientTest {
    private BackendServer server;
    private AdsBootstrapConfig config;

    @Before
    public void start() throws IOException {
        server = BackendServer.start(0, Paths.get("stubs/backend/data"));
        HttpResponse reply = new AdsHttpClient(10).get(Urls.join(server.baseUrl() + "/ads", "bootstrap") + "?packageName=com.selvirio.vpn",
                Collections.emptyMap());
        assertEquals(200, reply.status);
        config = AdsBootstrapConfig.parse(reply.body, null);
    }

    @After
    public void stop() {
        server.stop();
    }

    private ServeRequestBody serveBody(AdFormat format, String zone) {
        return new ServeRequestBody("com.selvirio.vpn", "4.6.0.5", zone, "placement", format, null, "en-US", false,
                List.of("image"), List.of(), Map.of(), new ClientIdentity("install-1", "session-1"), true);
    }

    private HttpResponse post(String path, String body, String token) throws IOException {
        return new HttpTransport(null).send(new HttpRequest(Urls.join(config.getInHouse().baseUrl, path), body,
                Map.of("Authorization", "Bearer " + token), 5000));
    }

    @Test
    public void bootstrapConfigBecomesAValidOrchestratorConfig() {
        assertEquals(List.of("in_house"), config.getProviders());
        AdConfigSnapshot snapshot = config.toSnapshot();
        assertTrue(ConfigValidator.validate(snapshot).isEmpty());
        assertEquals(List.of(AdProvider.InHouse), snapshot.getWaterfall().getProviderOrder());
        PlacementConfig interstitial = snapshot.getPlacements().get(new CapKey("connect_interstitial"));
        assertEquals(AdFormat.Interstitial, interstitial.getFormat());
        assertEquals(5, interstitial.getSessionCap());
        assertNotNull(config.getConsent());
    }

    @Test
    public void servedAdIsReadAndItsEventsAreAccepted() throws Exception {
        String token = config.getInHouse().initialToken;
        HttpResponse served = post("serve", AdJson.encodeServe(serveBody(AdFormat.Interstitial, "zone_connect_interstitial")), token);
        assertEquals(200, served.status);
        InHouseAd ad = AdJson.decodeResponse(served.body, new ClientIdentity("install-1", "session-1"));
        assertEquals(AdFormat.Interstitial, ad.getAdType());
        assertTrue(Urls.isValid(ad.getAdKey()));
        assertTrue(ad.ttl() > System.currentTimeMillis());
        assertEquals("session-1", ad.getServerState().getSessionId());

        JSONObject impression = new JSONObject().put("schemaVersion", 2).put("requestId", ad.getRequestId())
                .put("creativeId", ad.getCreativeId()).put("token", ad.getImpression());
        assertEquals(200, post("impression", impression.toString(), token).status);
        assertEquals(403, post("click", impression.toString(), token).status);

        String refresh = new JSONObject(AdJson.encodeServe(serveBody(AdFormat.Interstitial, "zone_connect_interstitial")))
                .put("refreshToken", ad.getServerState().getRefreshToken()).toString();
        HttpResponse refreshed = post("refresh", refresh, token);
        assertEquals(200, refreshed.status);
        InHouseAd next = AdJson.decodeResponse(refreshed.body, new ClientIdentity("install-1", "session-1"));
        assertFalse(next.getServerState().getExpiresAt() > ad.getServerState().getExpiresAt());
    }

    @Test
    public void plainHttpOnlyReachesThisMachine() {
        assertTrue(Urls.isValid("https://ads.example.org/v1/"));
        assertTrue(Urls.isValid("http://127.0.0.1:8085/ads/v1/"));
        assertFalse(Urls.isValid("http://ads.example.org/v1/"));
        assertFalse(Urls.isValid("https://user@ads.example.org/"));
        assertEquals("https://a.example/v1/serve", Urls.join("https://a.example/v1/", "/serve"));
    }
}
