/* Checks the in-house ads client against the backend replacement: the bootstrap config, and where plain HTTP may go. */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import backend.BackendServer;

public class InHouseAdsClientTest {
    private BackendServer server;
    private AdsBootstrapConfig config;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, and baseUrl() then carries the port in use. The
        // data path is resolved from the working directory.
        server = BackendServer.start(0, Paths.get("stubs/backend/data"));
        // The packageName must equal the one in the ads data, or AdServerHandler answers 404. No
        // If-None-Match header is sent, so the answer is a full 200 and never a 304.
        HttpResponse reply = new AdsHttpClient(10).get(Urls.join(server.baseUrl() + "/ads", "bootstrap") + "?packageName=com.selvirio.vpn",
                Collections.emptyMap());
        assertEquals(200, reply.status);
        config = AdsBootstrapConfig.parse(reply.body, null);
    }

    @After
    public void stop() {
        // Each test starts its own server in start(), so each one is stopped here to free its
        // port.
        server.stop();
    }

    @Test
    public void bootstrapConfigBecomesAValidOrchestratorConfig() {
        assertEquals(List.of("in_house"), config.getProviders());
        AdConfigSnapshot snapshot = config.toSnapshot();
        // An empty list from validate counts as a valid snapshot.
        assertTrue(ConfigValidator.validate(snapshot).isEmpty());
        assertEquals(List.of(AdProvider.InHouse), snapshot.getWaterfall().getProviderOrder());
        PlacementConfig interstitial = snapshot.getPlacements().get(new CapKey("connect_interstitial"));
        assertEquals(AdFormat.Interstitial, interstitial.getFormat());
        assertEquals(5, interstitial.getSessionCap());
        assertNotNull(config.getConsent());
    }

    @Test
    public void plainHttpOnlyReachesThisMachine() {
        assertTrue(Urls.isValid("https://ads.example.org/v1/"));
        // Plain http passes only for the loopback address.
        assertTrue(Urls.isValid("http://127.0.0.1:8085/ads/v1/"));
        // The same host that passes over https fails over plain http.
        assertFalse(Urls.isValid("http://ads.example.org/v1/"));
        // A user part in the authority is refused even over https.
        assertFalse(Urls.isValid("https://user@ads.example.org/"));
        // join keeps a single slash when the base ends with one and the path starts with one.
        assertEquals("https://a.example/v1/serve", Urls.join("https://a.example/v1/", "/serve"));
    }
}
