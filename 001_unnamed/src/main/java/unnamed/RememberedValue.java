/* A value remembered in a composition slot, wrapped with its observer. */
package unnamed;

public final class RememberedValue {
    public final Object wrapped;

    public RememberedValue(Object wrapped) {
        this.wrapped = wrapped;
    }

    public Object unwrap() {
        return this.wrapped;
    }
}
