/* Told when the pooling container holding a view releases it for good (androidx PoolingContainerListener). */
package unnamed;

public interface PoolingContainerListener {
    void release();
}
