/* Receives the response of a queued upload row. */
package unnamed;

import java.io.IOException;
import java.util.Map;

public interface ResponseCallback {
    void deliverResponse(String urlKey, int rowId, IOException failure, byte[] body, Map headers);
}
