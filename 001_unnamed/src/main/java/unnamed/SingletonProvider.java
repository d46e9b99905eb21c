/*
 * Shared provider returning one FlagSet, created in the instance initializer and kept in a
 * ValueHolder. get casts the holder's value back to FlagSet.
 */
package unnamed;

public final class SingletonProvider implements ObjectWrapper {
    public SingletonProvider() {}

    @Override
    public final Object get() {
        return (FlagSet) provider.value;
    }

    public static final SingletonProvider instance = new SingletonProvider();

    public final ValueHolder provider;

    {
        FlagSet flags = new FlagSet();
        provider = new ValueHolder(flags);
    }
}
