/*
 * Registers two boolean flags on the default registry when the class loads, one defaulting to
 * false and one to true.
 */
package unnamed;

public final class FeatureFlags {
    public static final Flag FLAG_FALSE_DEFAULT;
    public static final Flag FLAG_TRUE_DEFAULT;
    /** Whether WebView messages carry typed payloads; off unless overridden. */
    public static final Flag MESSAGE_PAYLOAD = FlagRegistry.defaults.booleanFlag("MESSAGE_PAYLOAD", false);

    static {
        FlagRegistry windowCompatHelper = FlagRegistry.defaults;
        FLAG_FALSE_DEFAULT = windowCompatHelper.booleanFlag("45831662", false);
        FLAG_TRUE_DEFAULT = windowCompatHelper.booleanFlag("45788520", true);
    }
}
