/*
 * Immutable session report holding app, user, os and device data plus an event list. equals and
 * hashCode cover all twelve fields, and toString labels them as "Session". toSessionBuilder copies
 * them into a mutable SessionBuilder. generator, identifier and app are dereferenced directly, so
 * they must be non-null. appQualitySessionId, endedAt, user, os, device and events may be null.
 */
package unnamed;

import java.util.List;

public final class SessionData2 extends SessionModel {
    public final ApplicationData app;
    public final String appQualitySessionId;
    public final boolean crashed;
    public final DeviceData device;
    public final Long endedAt;
    public final List events;
    public final String generator;
    public final int generatorType;
    public final String identifier;
    public final OsData os;
    public final long startedAt;
    public final UserData user;

    public SessionData2(String generator, String identifier, String appQualitySessionId, long startedAt, Long endedAt, boolean crashed, ApplicationData app, UserData user, OsData os, DeviceData device, List events, int generatorType) {
        this.generator = generator;
        this.identifier = identifier;
        this.appQualitySessionId = appQualitySessionId;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.crashed = crashed;
        this.app = app;
        this.user = user;
        this.os = os;
        this.device = device;
        this.events = events;
        this.generatorType = generatorType;
    }

    /**
     * The builder gets the same object references, including the events list, so changes to that
     * list are seen by both. setMask is set to 7 along with the copied fields.
     */
    public final SessionBuilder toSessionBuilder() {
        SessionBuilder builder = new SessionBuilder();
        builder.generator = this.generator;
        builder.identifier = this.identifier;
        builder.appQualitySessionId = this.appQualitySessionId;
        builder.startedAt = this.startedAt;
        builder.endedAt = this.endedAt;
        builder.crashed = this.crashed;
        builder.app = this.app;
        builder.user = this.user;
        builder.os = this.os;
        builder.device = this.device;
        builder.events = this.events;
        builder.generatorType = this.generatorType;
        builder.setMask = 7;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // After the SessionModel check the argument is treated as a SessionData2.
        if (obj instanceof SessionModel) {
            SessionData2 other = (SessionData2) ((SessionModel) obj);
            String otherGenerator = other.generator;
            if (this.generator.equals(otherGenerator) && this.identifier.equals(other.identifier)) {
                String otherQualityId = other.appQualitySessionId;
                String qualityId = this.appQualitySessionId;
                // Each nullable field counts as equal when both sides are null, or when equals
                // holds.
                if ((qualityId == null ? otherQualityId == null : qualityId.equals(otherQualityId)) && this.startedAt == other.startedAt) {
                    Long otherEndedAt = other.endedAt;
                    Long endedAt = this.endedAt;
                    if ((endedAt == null ? otherEndedAt == null : endedAt.equals(otherEndedAt)) && this.crashed == other.crashed && this.app.equals(other.app)) {
                        UserData user = this.user;
                        UserData otherUser = other.user;
                        if (user == null ? otherUser == null : user.equals(otherUser)) {
                            OsData os = this.os;
                            OsData otherOs = other.os;
                            if (os == null ? otherOs == null : os.equals(otherOs)) {
                                DeviceData device = this.device;
                                DeviceData otherDevice = other.device;
                                if (device == null ? otherDevice == null : device.equals(otherDevice)) {
                                    List list = this.events;
                                    List otherList = other.events;
                                    if ((list == null ? otherList == null : list.equals(otherList)) && this.generatorType == other.generatorType) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field in declaration order is XORed in and multiplied by 1000003. A field added to
        // equals must also be added here to keep the two consistent.
        int hash = ((this.generator.hashCode() ^ 1000003) * 1000003 ^ this.identifier.hashCode()) * 1000003;
        String qualityId = this.appQualitySessionId;
        int hash2 = (hash ^ (qualityId == null ? 0 : qualityId.hashCode())) * 1000003;
        long started = this.startedAt;
        Long ended = this.endedAt;
        // startedAt folds its high and low 32 bits together, crashed maps to 1231 or 1237 as
        // Boolean.hashCode does, and null fields contribute 0.
        int hash3 = ((((hash2 ^ (int) (started >>> 32 ^ started)) * 1000003 ^ (ended == null ? 0 : ended.hashCode())) * 1000003
                ^ (this.crashed ? 1231 : 1237)) * 1000003 ^ this.app.hashCode()) * 1000003;
        UserData user = this.user;
        int hash4 = (hash3 ^ (user == null ? 0 : user.hashCode())) * 1000003;
        OsData os = this.os;
        int hash5 = (hash4 ^ (os == null ? 0 : os.hashCode())) * 1000003;
        DeviceData device = this.device;
        int hash6 = (hash5 ^ (device == null ? 0 : device.hashCode())) * 1000003;
        List list = this.events;
        return (hash6 ^ (list != null ? list.hashCode() : 0)) * 1000003 ^ this.generatorType;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Session{generator=");
        sb.append(this.generator);
        sb.append(", identifier=");
        sb.append(this.identifier);
        sb.append(", appQualitySessionId=");
        sb.append(this.appQualitySessionId);
        sb.append(", startedAt=");
        sb.append(this.startedAt);
        sb.append(", endedAt=");
        sb.append(this.endedAt);
        sb.append(", crashed=");
        sb.append(this.crashed);
        sb.append(", app=");
        sb.append(this.app);
        sb.append(", user=");
        sb.append(this.user);
        sb.append(", os=");
        sb.append(this.os);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", events=");
        sb.append(this.events);
        sb.append(", generatorType=");
        // MiscUtils.appendIntAndString adds generatorType and the closing brace.
        return MiscUtils.appendIntAndString(this.generatorType, "}", sb);
    }
}
