/*
 * Shares one ProtectionState through the singleton INSTANCE. The state is created once in the
 * constructor and kept in a ValueHolder, and get returns that same object on every call.
 */
package unnamed;

public final class ProtectionStateProvider implements ObjectWrapper {
    public static final ProtectionStateProvider INSTANCE = new ProtectionStateProvider();
    public final ValueHolder provider;

    public ProtectionStateProvider() {
        ProtectionState protectionState = new ProtectionState();
        provider = new ValueHolder(protectionState);
    }

    @Override
    public Object get() {
        ProtectionState protectionState = (ProtectionState) provider.value;
        return protectionState;
    }
}
