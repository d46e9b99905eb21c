/*
 * Message class that registers one shared default instance when the class loads, and answers
 * numbered requests through dispatch. Depending on the number, it returns a marker byte, a
 * MessageInfo, a new empty instance, a holder over the default, or the default itself.
 */
package unnamed;

public final class ConfigProto extends ProtoMessageBase {
    private static final ConfigProto DEFAULT_INSTANCE = new ConfigProto();
    private int zzd;

    private EmbeddedMessage zze;

    private NestedMessage zzf;

    static {
        ProtoMessageBase.registerDefault(ConfigProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int what) {
        // Cases use what minus one, so what 1 returns the byte 1 and what 6 returns the default;
        // what 2 and any value outside 1 and 3 to 6 throw NullPointerException.
        switch (what - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = {"", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new ConfigProto();
            case 4:
                return new ProtoMessageHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
