/*
 * Holds state made by wrapping a new InternalQueue, built from the given int, with
 * CheckUtils.wrap.
 */
package unnamed;

public final class LazyProvider implements gt1 {
    public final gv2 state;

    public LazyProvider(int i) {
        InternalQueue queue = new InternalQueue(i);
        this.state = CheckUtils.wrap(queue);
    }
}
