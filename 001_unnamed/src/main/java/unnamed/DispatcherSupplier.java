/* Builds the back dispatcher of a BackCallbackRegistry (kind 16), falling back to the registry's fallback callback. */
package unnamed;

public final class DispatcherSupplier implements SupplierFn {
    public final BackCallbackRegistry registry;
    public final byte kind;

    public DispatcherSupplier(BackCallbackRegistry registry, byte kind) {
        this.registry = registry;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new BackDispatcher(registry.fallbackCallback);
    }
}
