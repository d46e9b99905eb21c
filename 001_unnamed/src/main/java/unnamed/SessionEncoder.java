/*
 * Writes a session model field by field into a FieldEncoder using twelve named keys built once at
 * class load; INSTANCE is the shared encoder.
 */
package unnamed;

import java.io.IOException;

public final class SessionEncoder implements bq2 {

    public static final SessionEncoder INSTANCE = new SessionEncoder();

    public static final b51 generatorKey;
    public static final b51 identifierKey;
    public static final b51 sessionIdKey;
    public static final b51 startedAtKey;
    public static final b51 endedAtKey;
    public static final b51 crashedKey;
    public static final b51 appKey;
    public static final b51 userKey;
    public static final b51 blankKey;
    public static final b51 deviceKey;
    public static final b51 eventsKey;
    public static final b51 generatorTypeKey;

    static {
        generatorKey = b51.a("generator");
        identifierKey = b51.a("identifier");
        sessionIdKey = b51.a("appQualitySessionId");
        startedAtKey = b51.a("startedAt");
        endedAtKey = b51.a("endedAt");
        crashedKey = b51.a("crashed");
        appKey = b51.a("app");
        userKey = b51.a("user");
        blankKey = b51.a("");
        deviceKey = b51.a("device");
        eventsKey = b51.a("events");
        generatorTypeKey = b51.a("generatorType");
    }

    @Override
    public final void a(Object o1, Object o2) throws IOException {
        SessionModel o = (SessionModel) o1;
        FieldEncoder fieldEncoder = (FieldEncoder) o2;

        // Fields are written in the same order as the keys are declared.
        fieldEncoder.add(generatorKey, ((SessionData2) o).generator);
        // The identifier is written as its UTF-8 bytes, not as a string.
        fieldEncoder.add(identifierKey, ((SessionData2) o).identifier.getBytes(Encoding.UTF_8));
        fieldEncoder.add(sessionIdKey, ((SessionData2) o).appQualitySessionId);
        // startedAt, crashed and generatorType use the typed addLong, addBoolean and addInt; the
        // rest use the generic add.
        fieldEncoder.addLong(startedAtKey, ((SessionData2) o).startedAt);
        fieldEncoder.add(endedAtKey, ((SessionData2) o).endedAt);
        fieldEncoder.addBoolean(crashedKey, ((SessionData2) o).crashed);
        fieldEncoder.add(appKey, ((SessionData2) o).app);
        fieldEncoder.add(userKey, ((SessionData2) o).user);
        fieldEncoder.add(blankKey, ((SessionData2) o).details);
        fieldEncoder.add(deviceKey, ((SessionData2) o).device);
        fieldEncoder.add(eventsKey, ((SessionData2) o).events);
        fieldEncoder.addInt(generatorTypeKey, ((SessionData2) o).generatorType);
    }
}
