/*
 * Receives an event by origin and name, with parameters and a timestamp.
 */
package unnamed;

import android.os.Bundle;

public interface EventLogger2 {
    void logEvent(String origin, String name, Bundle params, long timestamp);
}
