/* An object made for a pool (150 slots, see MultiTypeHolder kind 3): the source it works from and the pool it goes back to. */
package unnamed;

public final class FooHolder {
    public final Object source;
    public final Object pool;

    public FooHolder(Object source, Object pool) {
        this.source = source;
        this.pool = pool;
    }
}
