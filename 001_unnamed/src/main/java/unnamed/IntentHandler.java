/* Receives an Intent to act on; DispatchRunnable case 14 hands it one off the calling thread. */
package unnamed;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
