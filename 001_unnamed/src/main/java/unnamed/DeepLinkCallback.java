/* Told the outcome of the deferred deep link request: HTTP code, failure and body. */
package unnamed;

import java.io.IOException;

public interface DeepLinkCallback {
    void onDeferredLinkResponse(int responseCode, IOException exception, byte[] responseBody);
}
