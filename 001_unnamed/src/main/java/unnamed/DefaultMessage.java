package unnamed;

public final class DefaultMessage extends ProtoMessageBase {
    private static final DefaultMessage DEFAULT_INSTANCE;

    static {
        DefaultMessage defaultInstance = new DefaultMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.l(defaultInstance.getClass(), defaultInstance);
    }

    @Override
    public final Object f(int op) {
        DefaultMessage defaultInstance;
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                defaultInstance = DEFAULT_INSTANCE;
                return new f36(defaultInstance, "\u0004\u0000", null);
            case 3:
                return new DefaultMessage();
            case 4:
                return new DefaultMessageWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
