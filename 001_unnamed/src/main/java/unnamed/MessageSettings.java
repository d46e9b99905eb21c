/*
 * Message type with a name, an enabled flag, an item list, a kind and three presence bits. A
 * shared default instance is registered with the base class when the class loads. s dispatches on
 * an operation number to a descriptor object, a new instance, a builder, the default, or a
 * class-specific value.
 */
package unnamed;

public final class MessageSettings extends e65 {

    private String name_ = "";

    private static final MessageSettings DEFAULT_INSTANCE;

    private int bitField_;
    private boolean enabled_;
    private ProtoList items_ = ProtoUtils.EMPTY_LIST;
    private int kind_;

    /**
     * Maps a stored kind of 0 to 6 onto 1 to 7, and any other stored value also yields 1, the same
     * as kind 0. Example: kind_ 4 returns 5, and kind_ 9 returns 1.
     */
    public final int getKindNumber() {
        int kindValue = kind_;
        int defaultResult = 0;
        switch (kindValue) {
            case 0: {
                defaultResult = 1;
                break;
            }
            case 1: {
                defaultResult = 2;
                break;
            }
            case 2: {
                defaultResult = 3;
                break;
            }
            case 3: {
                defaultResult = 4;
                break;
            }
            case 4: {
                defaultResult = 5;
                break;
            }
            case 5: {
                defaultResult = 6;
                break;
            }
            case 6: {
                defaultResult = 7;
                break;
            }
            default:
                break;
        }
        return defaultResult == 0 ? 1 : defaultResult;
    }

    @Override
    public final Object s(int what) {
        // After what is shifted down by one: 3 gives the j75 object, 4 a fresh instance, 5 a
        // builder on the default, 6 the default itself, 7 the result of e65.m for this class, and
        // anything else null.
        int methodIndex = what - 1;
        return methodIndex != 2 ?
            (methodIndex != 3 ?
                (methodIndex != 4 ?
                    (methodIndex != 5 ?
                        (methodIndex != 6 ? null : e65.m(MessageSettings.class))
                        : DEFAULT_INSTANCE)
                    : new MessageBuilder(DEFAULT_INSTANCE))
                : new MessageSettings())
            : new j75(DEFAULT_INSTANCE, "", new Object[] {
                "",
                "",
                FieldNames.kind,
                "",
                "",
                ""
            });
    }

    public final boolean hasPrimary() {
        return (bitField_ & 1) != 0;
    }

    public final boolean hasSecondary() {
        return (bitField_ & 2) != 0;
    }

    public final String getName() {
        return name_;
    }

    public final boolean hasTertiary() {
        return (bitField_ & 4) != 0;
    }

    public final boolean isEnabled() {
        return enabled_;
    }

    public final ProtoList getItems() {
        return items_;
    }

    public final int getItemsCount() {
        return items_.size();
    }

    public static MessageSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The default is built and registered during class initialisation, before any caller can
        // reach getDefaultInstance.
        MessageSettings messageSettings = new MessageSettings();
        DEFAULT_INSTANCE = messageSettings;
        e65.o(MessageSettings.class, messageSettings);
    }

}
