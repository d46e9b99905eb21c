/*
 * List head that always reports itself active and never removed, and returns itself from getList.
 */
package unnamed;

public final class SelfReturningFlag extends ListHead implements ActiveStateHolder {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final SelfReturningFlag getList() {
        return this;
    }

    @Override
    public final boolean isRemoved() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
