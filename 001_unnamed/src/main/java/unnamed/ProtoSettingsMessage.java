/*
 * Settings message with four boolean fields, two string fields and an int bit field. It keeps one
 * shared default instance, which the static block registers with ProtoMessageBase when the class
 * loads. dynamicMethod hands out message metadata, new instances, a builder or that default.
 */
package unnamed;

public final class ProtoSettingsMessage extends ProtoMessageBase {
    private static final ProtoSettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean flagOne;
    private boolean flagThree;
    private boolean flagFour;
    private boolean flagTwo;
    private String stringFieldOne;
    private String stringFieldTwo;

    static {
        ProtoSettingsMessage protoSettingsMessage = new ProtoSettingsMessage();
        DEFAULT_INSTANCE = protoSettingsMessage;
        ProtoMessageBase.registerDefaultInstance(ProtoSettingsMessage.class, protoSettingsMessage);
    }

    /**
     * Both strings start empty rather than null.
     */
    public ProtoSettingsMessage() {
        String str = "";
        this.stringFieldOne = str;
        this.stringFieldTwo = str;
    }

    @Override // unnamed.ProtoMessageBase
    public final Object dynamicMethod(int i) {
        // The selector is 1-based. 1 returns byte 1, 3 the MessageInfo, 4 a new message, 5 a
        // builder on the default and 6 the default itself. 2 and any other value reach throw null,
        // which throws NullPointerException.
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new ProtoSettingsMessage();
            case 4:
                return new ProtoSettingsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
