/* Receives the measurement (OMID) script's messages from an ad's page: each has a method name and its data. */
package unnamed;

import org.json.JSONObject;

public interface OmidBridge {
    void dispatch(String method, JSONObject data);
}
