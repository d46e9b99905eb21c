package unnamed;

public final class ProtoMessage3 extends GeneratedMessageLite2 {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    static {
        ProtoMessage3 instance = new ProtoMessage3();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite2.registerDefaultInstance(ProtoMessage3.class, instance);
    }

    @Override
    public final Object dispatch(int i) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new MessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
            }
            if (i2 == 3) {
                return new ProtoMessage3();
            }
            if (i2 == 4) {
                return new ProtoMessageHolder(DEFAULT_INSTANCE);
            }
            if (i2 == 5) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }
        return (byte) 1;
    }
}
