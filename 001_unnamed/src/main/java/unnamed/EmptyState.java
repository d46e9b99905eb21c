/* Tells whether a component holds nothing. */
package unnamed;

public interface EmptyState {
    boolean isEmpty();
}
