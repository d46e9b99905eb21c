/*
 * Protobuf-lite message with name, config and host fields whose setters mark presence in
 * bitField0_ with bits 1, 2 and 4. The static block creates one default instance and registers it
 * with LiteMessageBase; newBuilder asks that instance for a builder, and dispatchMethod answers
 * the runtime's requests for message info, a new instance, a builder, the default instance and a
 * parser.
 */
package unnamed;

import java.util.Objects;

public final class ProtoConfigMessage extends LiteMessageBase {
    private int bitField0_;
    private String name_ = "";
    private ConfigEntry config_;
    private String host_ = "";

    public static ProtoConfigMessageBuilder newBuilder() {
        return (ProtoConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private static final ProtoConfigMessage DEFAULT_INSTANCE;

    public final String getName() {
        return (String) name_;
    }
    public final void setName(String str) {
        // Null is rejected before the presence bit is set, so a failed call leaves both bitField0_
        // and name_ as they were.
        Objects.requireNonNull(str);
        int i = bitField0_;
        i |= 1;
        bitField0_ = i;
        name_ = str;
    }

    static {
        ProtoConfigMessage proto = new ProtoConfigMessage();
        DEFAULT_INSTANCE = proto;
        LiteMessageBase.registerDefaultInstance(ProtoConfigMessage.class, proto);
    }

    @Override
    public final Object dispatchMethod(int methodToDispatch) {
        // Request numbers are shifted down by one, so request 3 reaches case 2; any request
        // without a case returns null.
        switch (methodToDispatch - 1) {
            case 2:
                Object[] objects = new Object[]{"", "", "", ""};
                ProtoConfigMessage proto = DEFAULT_INSTANCE;
                return new LiteMessageInfo(proto, "", objects);
            case 3:
                return new ProtoConfigMessage();
            case 4:
                return new ProtoConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return LiteMessageBase.parserFor(ProtoConfigMessage.class);
        }
        return null;
    }
    /**
     * Unlike the string setters this one has no null check, so a null config still sets bit 2.
     */
    public final void setConfig(ConfigEntry config) {
        config_ = config;
        int i = bitField0_;
        i |= 2;
        bitField0_ = i;
    }
    /**
     * Example: calling setName then setHost leaves bitField0_ at 1 | 4 = 5.
     */
    public final void setHost(String str) {
        Objects.requireNonNull(str);
        int i = bitField0_;
        i |= 4;
        bitField0_ = i;
        host_ = str;
    }
}
