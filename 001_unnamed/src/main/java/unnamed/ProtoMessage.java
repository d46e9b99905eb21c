/*
 * Protobuf message whose only own state is its unknownFields list, starting from
 * ProtoArrayList.EMPTY. The static block creates and registers the single default instance, and
 * dispatchMethod returns byte 1, message info, a new instance, a builder or that default instance
 * by request number.
 */
package unnamed;

public final class ProtoMessage extends ProtoMessageBase {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private ProtoList unknownFields = ProtoArrayList.EMPTY;

    static {
        ProtoMessage proto = new ProtoMessage();

        DEFAULT_INSTANCE = proto;
        ProtoMessageBase.registerDefaultInstance(ProtoMessage.class, proto);
    }

    @Override
    public final Object dispatchMethod(int methodToDispatch) {
        // Requests are shifted down by one; request 2 and any other unlisted request hit throw
        // null, which raises NullPointerException.
        return switch (methodToDispatch - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                Object[] objects = new Object[]{"", DurationSource.VERIFIER};
                ProtoMessage proto = DEFAULT_INSTANCE;

                yield new ProtoMessageInfo(proto, "", objects);
            }
            case 3 -> new ProtoMessage();
            case 4 -> new ProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5 -> DEFAULT_INSTANCE;
            default -> throw null;
        };
    }
}
