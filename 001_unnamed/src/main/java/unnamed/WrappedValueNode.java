/*
 * Wraps a ValueHolder and reads its WrappedValue on every access, so the node reflects changes to
 * the holder.
 */
package unnamed;

public final class WrappedValueNode extends ValueContainer {
    public final ValueHolder holder;

    public WrappedValueNode(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public final ContainedValue getValue() {
        return (WrappedValue) this.holder.value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is identity, while hashCode comes from the held value; identical nodes always
        // share a hash.
        return obj == this;
    }

    @Override
    public final void setValue(ContainedValue value) {
        // the value comes from the holder; this only checks the type
        WrappedValue checked = (WrappedValue) value;
    }

    @Override
    public final int hashCode() {
        return ((WrappedValue) this.holder.value).hashCode();
    }
}
