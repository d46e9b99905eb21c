/* An ad a provider loaded for a placement; it reports show events to the listener the orchestrator installs. */
package unnamed;

import java.util.Map;

public interface LoadedAd extends AdHandle {
    String getPlacementId();

    AdFormat getFormat();

    /** Descriptive values of the ad (creative id, title...) published with the ready state. */
    Map<String, String> getMetadata();

    void setEventListener(AdLifecycleListener listener);
}
