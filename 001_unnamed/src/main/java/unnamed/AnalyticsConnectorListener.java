/* Told of a watched analytics event: onMessageTriggered(id, extras). */
package unnamed;

import android.os.Bundle;

public interface AnalyticsConnectorListener {
    void onMessageTriggered(int id, Bundle extras);
}
