/* The session, time (seconds) and extra attributes of one recorded event. */
package unnamed;

import java.util.Map;

public final class SessionEventRecorder {
    public final String sessionId;
    public final long timestampSeconds;
    public final Map attributes;

    public SessionEventRecorder(String sessionId, long timestampSeconds, Map attributes) {
        this.sessionId = sessionId;
        this.timestampSeconds = timestampSeconds;
        this.attributes = attributes;
    }
}
