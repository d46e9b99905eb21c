/* Source of the ads served when the in-house server has none. */
package unnamed;

public interface FallbackProvider {
}
