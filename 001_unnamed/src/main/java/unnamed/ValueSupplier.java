/* Creates a fresh holder object on each call. */
package unnamed;

public interface ValueSupplier {
    Object createHolder();
}
