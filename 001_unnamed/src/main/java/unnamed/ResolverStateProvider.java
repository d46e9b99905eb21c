package unnamed;

/**
 * Shares one ResolverState through the singleton INSTANCE. It is created once in the constructor,
 * and get always returns that same object from its ValueHolder.
 */
public final class ResolverStateProvider implements ObjectWrapper {
    public static final ResolverStateProvider INSTANCE = new ResolverStateProvider();
    public final ValueHolder provider;

    public ResolverStateProvider() {
        ResolverState resolverState = new ResolverState();
        provider = new ValueHolder(resolverState);
    }

    @Override
    public Object get() {
        ResolverState resolverState = (ResolverState) provider.value;
        return resolverState;
    }
}
