/*
 * One worldwide report record: a proxy probe result (parsed from the discovery core's JSON and
 * completed by NetworkProbeManager), a connect attempt, or an exit_metadata event. The same JSON
 * names are used when the record is queued on disk and sent in the bulk report.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class ProbeState {
    // ---- Identity ----
    @SerializedName("eventId")
    public String eventId;
    @SerializedName("parentEventId")
    public String parentEventId;
    @SerializedName("eventType")
    public String eventType;
    /** Probe request id. */
    @SerializedName("key")
    public String key;
    /** Key of the server entry the probe was for. */
    @SerializedName("probeName")
    public String probeName;
    @SerializedName("assignmentId")
    public String assignmentId;
    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("installId")
    public String installId;
    @SerializedName("serverId")
    public String serverId;
    @SerializedName("connectionId")
    public String connectionId;
    @SerializedName("type")
    public String type;
    @SerializedName("source")
    public String source;
    @SerializedName("networkType")
    public String networkType;
    /** Connect attempts: the attempt's number within its run (1 for the first) and the server's protocol. */
    @SerializedName("attemptNumber")
    public Integer attemptNumber;
    @SerializedName("protocol")
    public String protocol;
    /** Upload token in force when the record was made; the record is sent with it. */
    @SerializedName("authToken")
    public String authToken;

    // ---- Outcome ----
    @SerializedName(value = "outcome", alternate = {"status"})
    public String status;
    @SerializedName(value = "failureStage", alternate = {"category"})
    public String category;
    @SerializedName("httpCode")
    public Integer httpCode;
    @SerializedName("body")
    public String body;
    @SerializedName(value = "coldDurationMs", alternate = {"latencyMs"})
    public Long latencyMs;
    @SerializedName("probeVersion")
    public String probeVersion;

    // ---- Times (wall-clock ms on the server clock) ----
    @SerializedName("startedAt")
    public long startedAt;
    @SerializedName("timestamp")
    public long timestamp;

    // ---- Exit metadata ----
    @SerializedName("ipAddress")
    public String ipAddress;
    @SerializedName("ipSource")
    public String ipSource;

    // ---- Connect attempt (VpnConnector2.onAttemptFinished) ----
    @SerializedName("probeDurationMs")
    public Long probeDuration;
    @SerializedName("totalDurationMs")
    public Long totalDuration;
    /** True when no further server will be tried after this attempt. */
    @SerializedName("fatal")
    public boolean fatal;
    @SerializedName("groupName")
    public String groupName;
    @SerializedName("serverName")
    public String serverName;
}
