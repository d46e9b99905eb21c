/* A value created on first get and then shared. */
package unnamed;

public final class SimpleMultiKey {
    public final SupplierFn supplier;
    private Object value;
    private boolean created;

    public SimpleMultiKey(SupplierFn supplier) {
        this.supplier = supplier;
    }

    public final synchronized Object get() {
        if (!created) {
            value = supplier.invoke();
            created = true;
        }
        return value;
    }
}
