/* One listener registered on a view's pooling container holder. */
package unnamed;

public final class PoolingListenerEntry {
    public final PoolingContainerListener listener;

    public PoolingListenerEntry(PoolingContainerListener listener) {
        this.listener = listener;
    }
}
