/* A value computed once, on first getValue, by its supplier: a Lazy over a SupplierFn. */
package unnamed;

public final class aw3 extends Lazy {
    public aw3(SupplierFn supplier) {
        super(supplier::invoke);
    }
}
