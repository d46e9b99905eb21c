/* A value computed once, on first use, by its supplier: a Lazy over a SupplierFn. */
package unnamed;

public final class LazyHolder extends Lazy {
    public LazyHolder(SupplierFn supplier) {
        super(supplier::invoke);
    }
}
