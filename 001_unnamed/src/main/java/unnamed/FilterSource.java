/* Resolves the filter to apply. */
package unnamed;

public interface FilterSource {
    Object resolve();
}
