/* Handles the response of a queued upload row. */
package unnamed;

import java.io.IOException;
import java.util.Map;

public interface ResponseDispatcher {
    void handleResponse(String urlKey, int rowId, IOException failure, byte[] body, Map headers);
}
