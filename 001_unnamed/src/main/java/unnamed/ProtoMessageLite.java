/*
 * Protobuf-lite style message with seven int fields and two string fields. When the class loads, a
 * shared default instance is created and registered with ProtoMessageBase. dynamicMethod answers
 * numbered requests from the base class. It can return a byte flag, a schema of field names and
 * verifiers, a new instance, a builder over the default, or the default itself.
 */
package unnamed;

public final class ProtoMessageLite extends ProtoMessageBase {

    private static final ProtoMessageLite DEFAULT_INSTANCE;

    static {
        ProtoMessageLite msg = new ProtoMessageLite();
        DEFAULT_INSTANCE = msg;
        ProtoMessageBase.registerDefaultInstance(ProtoMessageLite.class, msg);
    }

    // Field names are resolved reflectively by the message schema.
    private int zzd;

    private int zze;

    private int zzf;

    private int zzg;

    private int zzj;

    private int zzk;

    private int zzl;

    private String zzh = "";

    private String zzi = "";

    @Override
    public final Object dynamicMethod(int i) {
        // The code is 1-based. Code 1 gives Byte 1, 3 the schema, 4 a new instance, 5 a
        // ProtoBuilder and 6 the default instance. Code 2 and any other value fall through to the
        // default branch.
        int index = i - 1;
        switch (index) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] fields = {
                        "",
                        "",
                        SingletonRegistry.typeVerifier,
                        "",
                        "",
                        "",
                        "",
                        SingletonHolder.modeVerifier,
                        "",
                        "",
                        EnumVerifiers.stateVerifier,
                        "",
                        StatusVerifier.INSTANCE,
                };
                return new MessageSchemaInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields);
            case 3:
                return new ProtoMessageLite();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // throw null raises NullPointerException for unsupported codes.
                throw null;
        }
    }
}
