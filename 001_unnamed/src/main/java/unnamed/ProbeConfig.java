/*
 * Holds a probe policy payload whose fields are bound to JSON names by @JsonKey, with field
 * initializers supplying defaults. mergeGroups rebuilds groups from the working and testing lists.
 * The nested TimeWindow derives a base, limit and slack from the client and server clocks, and the
 * window field holds one. NetworkContext carries the network details nested under networkContext.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProbeConfig {
    @SerializedName("contractVersion")
    public int contractVersion;
    @SerializedName("policyRevision")
    public long policyRevision;
    /**
     * Default timings: 8000 ms per probe, and 900_000 ms (15 minutes) for both cadence and
     * verification TTL.
     */
    @SerializedName("probeMs")
    public int probeMs = 8000;
    @SerializedName("disconnectedConcurrency")
    public int disconnectedConcurrency = 4;
    @SerializedName("cadenceMs")
    public long cadenceMs = 900_000L;
    @SerializedName("refillAfterMs")
    public long refillAfterMs;

    @SerializedName("enabled")
    public boolean enabled;
    @SerializedName("workingGroups")
    public List<ServerGroup> workingGroups = new ArrayList<>();
    @SerializedName("testingGroups")
    public List<ServerGroup> testingGroups = new ArrayList<>();
    @SerializedName("groups")
    public List<ServerGroup> groups = new ArrayList<>();
    @SerializedName("assignmentId")
    public String assignmentId;
    @SerializedName("assignmentExpiresAt")
    public long assignmentExpiresAt;
    /**
     * The max and threshold fields are boxed, so they stay null unless assigned, unlike the
     * primitive fields with defaults.
     */
    @SerializedName("maxWorking")
    public Integer maxWorking;
    @SerializedName("maxTesting")
    public Integer maxTesting;
    @SerializedName("maxCandidates")
    public Integer maxCandidates;
    @SerializedName("initialWorkingProbes")
    public Integer initialWorkingProbes;
    @SerializedName("showTestingBelow")
    public Integer showTestingBelow;
    /**
     * Defaults to 300_000 ms, which is five minutes.
     */
    @SerializedName("roundMs")
    public long roundMs = 300_000L;
    @SerializedName("nextDiscoveryAt")
    public long nextDiscoveryAt;
    @SerializedName("networkContext")
    public NetworkContext networkContext;
    @SerializedName("connectedDiscoveryEnabled")
    public boolean connectedDiscoveryEnabled;
    @SerializedName("connectedConcurrency")
    public int connectedConcurrency = 2;
    @SerializedName("maxAttempts")
    public int maxAttempts = 4;
    @SerializedName("deadlineMs")
    public int deadlineMs = 20000;
    @SerializedName("postConnectAdsReportingVersion")
    public int postConnectAdsReportingVersion;
    @SerializedName("exitLocationReportingVersion")
    public int exitLocationReportingVersion;
    @SerializedName("verificationTtlMs")
    public long verificationTtlMs = 900_000L;
    @SerializedName("serverTimeMs")
    public long serverTimeMs;
    @SerializedName("kind")
    public String kind;

    /**
     * The only field without a JsonKey; it is transient, so Java serialization skips it.
     */
    public transient TimeWindow window;

    public void mergeGroups() {
        // Builds a new list with the working groups first and the testing groups after them,
        // replacing whatever groups held. Duplicates are kept, and both source lists must be
        // non-null.
        groups = new ArrayList<>();
        groups.addAll(workingGroups);
        groups.addAll(testingGroups);
    }

    public final static class TimeWindow {
        private final long baseMs, limitMs, slackMs;

        public TimeWindow(long baseMs, long limitMs, long slackMs) {
            this.baseMs = baseMs;
            this.limitMs = limitMs;
            this.slackMs = slackMs;
        }

        public static TimeWindow of(
                long clientSec, long serverMs, long baseMs, long issuedAtMs, long nowMs) {
            long clientMs = clientSec * 1000L;
            // The server clock is used when serverMs is positive and not behind clientSec in
            // milliseconds, with slack counted from issuedAtMs. Otherwise the client limit is
            // used, with slack from baseMs plus 999 ms. Both branches use nowMs as the base. For
            // example, clientSec 100 with serverMs 150_000 takes the server branch, and serverMs 0
            // never does.
            return serverMs >= clientMs
                    && serverMs > 0L
                    ? new TimeWindow(nowMs, serverMs, nowMs - issuedAtMs)
                    : new TimeWindow(nowMs, clientMs, nowMs - baseMs + 999L);
        }

        /** Wall-clock ms (server clock) to elapsed-realtime ms. */
        public long toElapsed(long wallMs) {
            return wallMs - limitMs + baseMs - slackMs;
        }

        /** Elapsed-realtime ms to wall-clock ms on the server clock. */
        public long toWallClock(long elapsedMs) {
            return limitMs + Math.max(0L, elapsedMs - baseMs);
        }

        /** Elapsed time at which this window was accepted. */
        public long acceptedAtMs() {
            return baseMs;
        }

        public long getLimitMs() {
            return limitMs;
        }

        @Override
        public final boolean equals(Object o) {
            // Equal only to another TimeWindow holding the same three values; hashCode combines
            // the same three, which keeps the two consistent.
            if (o instanceof TimeWindow) {
                TimeWindow other = (TimeWindow) o;
                return baseMs == other.baseMs
                        && limitMs == other.limitMs
                        && slackMs == other.slackMs;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            int hash = MiscUtils.combineLongHash(Long.hashCode(baseMs) * 31, limitMs, 31);
            return Long.hashCode(slackMs) + hash;
        }

        @Override
        public final String toString() {
            // Fields print in the order base, limit, slack under the labels a, b and c, for
            // example TimeWindow[a=1, b=2, c=3].
            Object[] values = {baseMs, limitMs, slackMs};
            String[] names;
            if ("a;b;c".length() == 0) {
                names = new String[0];
            } else {
                names = "a;b;c".split(";");
            }
            StringBuilder builder = new StringBuilder(TimeWindow.class.getSimpleName());
            builder.append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }

        public long getBaseMs() {
            return baseMs;
        }

        public long remainingMs(long nowMs) {
            // The argument is multiplied by 1000, so it is treated as seconds. For example, nowMs
            // 2 with limit 1500, base 1000 and slack 100 gives 2000 - 1500 + 1000 - 100 = 1400.
            return nowMs * 1000L - limitMs + baseMs - slackMs;
        }

        public long getSlackMs() {
            return slackMs;
        }

        public long secondsSince(long clientSec) {
            // A negative gap counts as 0, and the sum is truncated to whole seconds. For example,
            // limit 5000, base 1000 and clientSec 3500 give (5000 + 2500) / 1000 = 7.
            return (limitMs + Math.max(0L, clientSec - baseMs)) / 1000L;
        }
    }

    /**
     * asn is boxed so it can stay null, while issuedAt and expiresAt default to 0.
     */
    public static class NetworkContext {
        @SerializedName("token")
        public String token;
        @SerializedName("country")
        public String country;
        @SerializedName("isp")
        public String isp;
        @SerializedName("asn")
        public Long asn;
        @SerializedName("issuedAt")
        public long issuedAt;
        @SerializedName("expiresAt")
        public long expiresAt;
        @SerializedName("networkType")
        public String networkType;
    }

}
