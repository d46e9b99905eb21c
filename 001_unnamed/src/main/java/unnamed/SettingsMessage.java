/*
 * Defines a lite protocol-buffer message with one nested settings field and a presence bit field,
 * backed by a default instance registered in the static block.
 */
package unnamed;

public final class SettingsMessage extends ProtoMessageBase {

    private static final SettingsMessage defaultInstance;
    private ProtoMessageLite settings;

    private int bitField0;

    static {
        SettingsMessage SettingsMessage = new SettingsMessage();
        defaultInstance = SettingsMessage;
        ProtoMessageBase.registerDefaultInstance(SettingsMessage.class, SettingsMessage);
    }

    @Override
    public Object dynamicMethod(int i) {
        // Kind 1 returns 1, 3 the message-info object, 4 a new instance, 5 a builder and 6 the
        // default instance. Any other kind, including 2, throws NullPointerException through throw
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", ""};
                SettingsMessage messageInfo = defaultInstance;
                return new f36(messageInfo, "", objArr);
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }

}
