/* A SupplierFn passed on under a tag byte that names its role in the connection-ad flow. */
package unnamed;

public final class TaggedCallback implements SupplierFn {
    public final SupplierFn delegate;
    public final byte tag;

    public TaggedCallback(SupplierFn delegate, byte tag) {
        this.delegate = delegate;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        return delegate.invoke();
    }
}
