/*
 * Plain JUnit tests of two ConnectFaceUtils parsers: one turns a raw token into an "Bearer
 * <token>" value or null, and one builds an ads launch config from a JSON object and keeps going
 * when a nested field is bad.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import java.util.ArrayList;
import org.junit.Test;

/** The main screen's own parsing rules in ConnectFaceUtils: the session's bearer token and the ad launch config. */
public class ConnectFaceUtilsTest {
    @Test
    public void bearerTokenIsNormalisedOnce() {
        // Spaces around the value and between the words are dropped, and a lower-case prefix gives
        // the same "Bearer abc".
        assertEquals("Bearer abc", ConnectFaceUtils.normalizeBearerToken("  bearer   abc "));
        assertEquals("Bearer abc", ConnectFaceUtils.normalizeBearerToken("abc"));
        // "BearerXYZ" has no space after the prefix, so all of it is taken as the token and gets a
        // prefix of its own.
        assertEquals("Bearer BearerXYZ", ConnectFaceUtils.normalizeBearerToken("BearerXYZ"));
        assertNull(ConnectFaceUtils.normalizeBearerToken("Bearer"));
        assertNull(ConnectFaceUtils.normalizeBearerToken("   "));
        assertNull(ConnectFaceUtils.normalizeBearerToken(null));
    }

    @Test
    public void launchConfigKeepsQueryParamsInOrderAndSurvivesABadNestedValue() {
        // extra_query_params holds a JSON object written as a string inside the JSON, which is why
        // its quotes are escaped twice.
        ads_mobile_sdk.ys2 config = ConnectFaceUtils.parseConfig(JsonParser.parseString(
                "{\"enable_prewarming\":true,\"target_package\":\"com.x\",\"hsdp_invocation_callback_bitmask\":5,"
                        + "\"extra_query_params\":\"{\\\"b\\\":\\\"2\\\",\\\"a\\\":\\\"1\\\"}\"}").getAsJsonObject());
        assertTrue(config.enablePrewarming);
        // Keys missing from the input fall back to false and to an empty string.
        assertFalse(config.enableHsdpService);
        assertEquals("com.x", config.targetPackage);
        assertEquals("", config.prefetchUrl);
        assertEquals(5, config.hsdpInvocationCallbackBitmask);
        // The keys come back as b then a, the order of the input and not sorted order, so the map
        // must keep insertion order.
        assertEquals(java.util.List.of("b", "a"), new ArrayList<>(config.extraQueryParams.keySet()));

        ads_mobile_sdk.ys2 broken = ConnectFaceUtils.parseConfig(JsonParser.parseString(
                "{\"extra_query_params\":\"not json\"}").getAsJsonObject());
        // Text that does not parse leaves an empty map, and no exception is thrown.
        assertTrue(broken.extraQueryParams.isEmpty());
    }
}
